/*
 * Binds a plain-text lookup row: a FrameLayout root with a divider, an arrow image, an inner
 * ConstraintLayout, a progress bar and title and description texts. bind casts the root, requires
 * six children in a fixed order and throws a NullPointerException naming the first one absent.
 * Otherwise it returns a binding whose container field is the root itself.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class LookupTextBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Same FrameLayout as rootView; exposed publicly where rootView is private.
     */
    public final FrameLayout container;
    public final View divider;
    public final ImageView imgArrow;
    public final ConstraintLayout lookupContainer;
    public final ProgressBar progressLoad;
    public final InvestingTextView txtDescription;
    public final InvestingTextView txtTitle;

    private LookupTextBinding(FrameLayout rootView, FrameLayout container, View divider, ImageView imgArrow, ConstraintLayout lookupContainer, ProgressBar progressLoad, InvestingTextView txtDescription, InvestingTextView txtTitle) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.imgArrow = imgArrow;
        this.lookupContainer = lookupContainer;
        this.progressLoad = progressLoad;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static LookupTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind always receives the row itself; when
        // attachToParent is true the row is added to parent afterwards, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.investing_element_lookup_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LookupTextBinding bind(View rootView) {
        FrameLayout frameLayout = (FrameLayout) rootView;
        // id tracks the view being sought: each branch overwrites it just before its lookup, so on
        // a null result it still names that view.
        int id = R.id.divider;
        View divider = rootView.findViewById(R.id.divider);
        if (divider != null) {
            id = R.id.imgArrow;
            ImageView imgArrow = (ImageView) rootView.findViewById(R.id.imgArrow);
            if (imgArrow != null) {
                id = R.id.lookupContainer;
                ConstraintLayout lookupContainer = (ConstraintLayout) rootView.findViewById(R.id.lookupContainer);
                if (lookupContainer != null) {
                    id = R.id.progressLoad;
                    ProgressBar progressLoad = (ProgressBar) rootView.findViewById(R.id.progressLoad);
                    if (progressLoad != null) {
                        id = R.id.txtDescription;
                        InvestingTextView txtDescription = (InvestingTextView) rootView.findViewById(R.id.txtDescription);
                        if (txtDescription != null) {
                            id = R.id.txtTitle;
                            InvestingTextView txtTitle = (InvestingTextView) rootView.findViewById(R.id.txtTitle);
                            if (txtTitle != null) {
                                return new LookupTextBinding(frameLayout, frameLayout, divider, imgArrow, lookupContainer, progressLoad, txtDescription, txtTitle);
                            }
                        }
                    }
                }
            }
        }
        // Example: if progressLoad is absent, divider, imgArrow and lookupContainer are found, id
        // becomes R.id.progressLoad, the lookup returns null, and the message reports that name;
        // txtDescription and txtTitle are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
