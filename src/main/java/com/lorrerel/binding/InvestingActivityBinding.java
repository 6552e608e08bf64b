/*
 * Inflates or binds the investing activity layout and keeps direct references to its account info
 * frame, barrier, main container, main menu list, menu shadow and no-internet text. Both inflate
 * overloads end in bind, which checks each required view in turn and throws a NullPointerException
 * naming the first absent ID. Every field is final and is set once in the private constructor, so
 * a binding exists only for a hierarchy in which all six views were found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the investing activity layout. rootLayout and rootContainer are the same
 * ConstraintLayout.
 */
public final class InvestingActivityBinding implements ViewBinding {
    /**
     * Filled from the view with ID accountInfoWidget.
     */
    public final FrameLayout accountInfoContainer;
    public final Barrier barrier;
    public final ConstraintLayout rootContainer;
    /**
     * Found by R.id.main_container, a child of the root rather than the root itself.
     */
    public final ConstraintLayout mainContainer;
    public final RecyclerView mainMenu;
    public final View mainMenuShadow;
    public final TextView txtNoInternetConnection;
    private final ConstraintLayout rootLayout;

    /**
     * Parameter order differs from field order: contentLayout fills rootContainer and
     * noInternetText fills txtNoInternetConnection, so arguments must be passed in exactly the
     * positions bind uses.
     */
    private InvestingActivityBinding(ConstraintLayout rootLayout, FrameLayout accountInfoContainer, Barrier barrier, ConstraintLayout mainContainer, RecyclerView mainMenuList, View mainMenuShadow, ConstraintLayout contentLayout, TextView noInternetText) {
        this.rootLayout = rootLayout;
        this.accountInfoContainer = accountInfoContainer;
        this.barrier = barrier;
        this.mainContainer = mainContainer;
        this.mainMenu = mainMenuList;
        this.mainMenuShadow = mainMenuShadow;
        this.rootContainer = contentLayout;
        this.txtNoInternetConnection = noInternetText;
    }

    /**
     * Inflates without a parent, so the root gets no layout params derived from a parent and is
     * not attached anywhere.
     */
    public static InvestingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null parent, because addView is called on it.
     */
    public static InvestingActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while attachment waits for the explicit addView below, so root is the inflated layout
        // itself and not the parent.
        View root = inflater.inflate(R.layout.activity_investing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the success of the previous one, and id is updated before every
     * lookup, so a failure reports the view that was missing. For example, an absent mainMenu
     * leaves id at R.id.mainMenu.
     */
    public static InvestingActivityBinding bind(View rootView) {
        int id = R.id.accountInfoWidget;
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.accountInfoWidget);
        if (frameLayout != null) {
            id = R.id.barrier;
            Barrier barrier = (Barrier) rootView.findViewById(R.id.barrier);
            if (barrier != null) {
                id = R.id.main_container;
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.main_container);
                if (constraintLayout != null) {
                    id = R.id.mainMenu;
                    RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.mainMenu);
                    if (recyclerView != null) {
                        id = R.id.mainMenuShadow;
                        View shadowView = rootView.findViewById(R.id.mainMenuShadow);
                        if (shadowView != null) {
                            // The cast happens only after the first five lookups succeed, so a
                            // root that is not a ConstraintLayout throws ClassCastException only
                            // if those views were all found.
                            ConstraintLayout root = (ConstraintLayout) rootView;
                            id = R.id.txtNoInternetConnection;
                            TextView textView = (TextView) rootView.findViewById(R.id.txtNoInternetConnection);
                            if (textView != null) {
                                // root is passed twice, once as rootLayout and once as
                                // rootContainer.
                                return new InvestingActivityBinding(root, frameLayout, barrier, constraintLayout, recyclerView, shadowView, root, textView);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
