/*
 * Wraps an inflated investing_fragment_thematic view tree and exposes its twelve required child
 * views as final fields, alongside the LinearLayout root. Callers get an instance in one of two
 * ways: through either inflate overload, both of which end in bind, or by passing a view they
 * already hold to bind. bind resolves every child by id in a fixed order and only then builds the
 * instance, so a returned binding never holds a null field. The first absent child stops binding
 * with a NullPointerException that names that view's resource id.
 */
package com.lorrerel.binding;

import com.lorrerel.investing.customView.InvestingTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * View binding of layout investing_fragment_thematic, written from its callers (the fields they read).
 */
public final class InvestingFragmentThematicBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is typed as LinearLayout because bind casts the view it receives to
     * that class.
     */
    private final LinearLayout rootView;

    public final FrameLayout btnMoreLess;
    public final MaterialCardView cardImage;
    public final ImageView imgThematic;
    public final ConstraintLayout layoutContent;
    public final FrameLayout layoutRoot;
    public final RecyclerView list;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    public final TextView txtDescription;
    public final TextView txtMMore;
    public final TextView txtTitle;
    public final InvestingTextView txtTitleFoNoImage;

    private InvestingFragmentThematicBinding(LinearLayout rootView, FrameLayout btnMoreLess, MaterialCardView cardImage, ImageView imgThematic, ConstraintLayout layoutContent, FrameLayout layoutRoot, RecyclerView list, Placeholder placeholder, ProgressBar progressLoad, TextView txtDescription, TextView txtMMore, TextView txtTitle, InvestingTextView txtTitleFoNoImage) {
        this.rootView = rootView;
        this.btnMoreLess = btnMoreLess;
        this.cardImage = cardImage;
        this.imgThematic = imgThematic;
        this.layoutContent = layoutContent;
        this.layoutRoot = layoutRoot;
        this.list = list;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.txtDescription = txtDescription;
        this.txtMMore = txtMMore;
        this.txtTitle = txtTitle;
        this.txtTitleFoNoImage = txtTitleFoNoImage;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
     * and the view is not attached anywhere.
     */
    public static InvestingFragmentThematicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false here, and the view is added by hand only when attachToParent is
     * true, so bind receives the inflated root rather than the parent. A null parent with
     * attachToParent true throws NullPointerException at addView. With a parent but attachToParent
     * false, the parent still supplies layout params but does not gain the child.
     */
    public static InvestingFragmentThematicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_fragment_thematic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child on rootView in declaration order. id is reassigned before every lookup,
     * so when a lookup returns null the break leaves id holding that child's resource id. Example:
     * if btnMoreLess and cardImage are found but imgThematic is absent, the block exits at the
     * third check and the message names imgThematic; the nine later children are never looked up.
     */
    public static InvestingFragmentThematicBinding bind(View rootView) {
        int id;
        // The end of this labeled block is reached only by a break, because the success path
        // returns from inside it.
        missingId: {
            id = R.id.btnMoreLess;
            FrameLayout btnMoreLess = rootView.findViewById(id);
            if (btnMoreLess == null) {
                break missingId;
            }
            id = R.id.cardImage;
            MaterialCardView cardImage = rootView.findViewById(id);
            if (cardImage == null) {
                break missingId;
            }
            id = R.id.imgThematic;
            ImageView imgThematic = rootView.findViewById(id);
            if (imgThematic == null) {
                break missingId;
            }
            id = R.id.layoutContent;
            ConstraintLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.layoutRoot;
            FrameLayout layoutRoot = rootView.findViewById(id);
            if (layoutRoot == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.progressLoad;
            ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }
            id = R.id.txtDescription;
            TextView txtDescription = rootView.findViewById(id);
            if (txtDescription == null) {
                break missingId;
            }
            id = R.id.txtMMore;
            TextView txtMMore = rootView.findViewById(id);
            if (txtMMore == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.txtTitleFoNoImage;
            InvestingTextView txtTitleFoNoImage = rootView.findViewById(id);
            if (txtTitleFoNoImage == null) {
                break missingId;
            }
            // The root is cast only after all twelve children are found. A non-LinearLayout root
            // that has every child therefore fails here with ClassCastException, not with a
            // missing-id error.
            return new InvestingFragmentThematicBinding((LinearLayout) rootView, btnMoreLess, cardImage, imgThematic, layoutContent, layoutRoot, list, placeholder, progressLoad, txtDescription, txtMMore, txtTitle, txtTitleFoNoImage);
        }
        // Converts the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
