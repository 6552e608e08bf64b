/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without repeated lookups. Either inflate method builds the view tree and passes its root to
 * bind, which looks up each view by id under that root and hands them all to the private
 * constructor. bind can also be called directly on a tree that was inflated elsewhere. Four
 * references (barrier, contentContainer, detailContainer and mainMenuShadow) may be null. Every
 * other lookup must succeed, or bind throws.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class ActivityMainBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; the same object as rootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout accountInfoWidget;

    /**
     * bind does not require this view, so the field is null when the bound tree has no view with
     * the barrier id. The same holds for contentContainer, detailContainer and mainMenuShadow, and
     * callers must check each before use.
     */
    @Nullable
    public final Barrier barrier;

    @Nullable
    public final ConstraintLayout contentContainer;

    @Nullable
    public final ConstraintLayout detailContainer;

    @NonNull
    public final ConstraintLayout mainContainer;

    @NonNull
    public final RecyclerView mainMenu;

    @Nullable
    public final View mainMenuShadow;

    /**
     * Not found by id: bind stores the root view itself here, so this is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView txtNoInternetConnection;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout accountInfoWidget, @Nullable Barrier barrier,
            @Nullable ConstraintLayout contentContainer, @Nullable ConstraintLayout detailContainer,
            @NonNull ConstraintLayout mainContainer, @NonNull RecyclerView mainMenu,
            @Nullable View mainMenuShadow, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView txtNoInternetConnection) {
        this.rootView = rootView;
        this.accountInfoWidget = accountInfoWidget;
        this.barrier = barrier;
        this.contentContainer = contentContainer;
        this.detailContainer = detailContainer;
        this.mainContainer = mainContainer;
        this.mainMenu = mainMenu;
        this.mainMenuShadow = mainMenuShadow;
        this.rootLayout = rootLayout;
        this.txtNoInternetConnection = txtNoInternetConnection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so inflate returns the layout's
        // own root rather than the parent. A given parent still lets the inflater build layout
        // params for that root. attachToParent true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in order, and id is set before each required one, so a break leaves id on
        // the view that was not found. For example, a tree that has accountInfoWidget but no
        // main_container exits at the second check, and the message names main_container.
        missingId: {
            id = R.id.accountInfoWidget;
            FrameLayout accountInfoWidget = rootView.findViewById(id);
            if (accountInfoWidget == null) {
                break missingId;
            }

            // Optional view; may be null.
            Barrier barrier = rootView.findViewById(R.id.barrier);

            // Optional view; may be null.
            ConstraintLayout contentContainer = rootView.findViewById(R.id.contentContainer);

            // Optional view; may be null.
            ConstraintLayout detailContainer = rootView.findViewById(R.id.detailContainer);

            id = R.id.main_container;
            ConstraintLayout mainContainer = rootView.findViewById(id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.mainMenu;
            RecyclerView mainMenu = rootView.findViewById(id);
            if (mainMenu == null) {
                break missingId;
            }

            // Optional view; may be null.
            View mainMenuShadow = rootView.findViewById(R.id.mainMenuShadow);

            // Throws ClassCastException if the root is not a ConstraintLayout; the constructor
            // call below repeats the same cast for rootView.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.txtNoInternetConnection;
            TextView txtNoInternetConnection = rootView.findViewById(id);
            if (txtNoInternetConnection == null) {
                break missingId;
            }

            return new ActivityMainBinding((ConstraintLayout) rootView, accountInfoWidget, barrier,
                    contentContainer, detailContainer, mainContainer, mainMenu, mainMenuShadow,
                    rootLayout, txtNoInternetConnection);
        }
        // getResourceName returns the full name, such as package:id/main_container, and throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
