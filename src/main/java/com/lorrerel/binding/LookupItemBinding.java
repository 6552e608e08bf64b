/*
 * Binds a lookup row under a LinearLayout root: a title and a description, an arrow image, a
 * loading ProgressBar and a ConstraintLayout container. Callers can inflate R.layout.lookup_item
 * through inflate, which may attach the result to a parent, or pass an existing view to bind; both
 * paths end in the same five lookups and return a binding whose fields are all set.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout lookup_item, written from its callers (the fields they read).
 */
public final class LookupItemBinding implements ViewBinding {
    /**
     * The same object bind received; getRoot returns it typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView imgArrow;
    public final ConstraintLayout lookupContainer;
    public final ProgressBar progressLoad;
    public final TextView txtDescription;
    public final TextView txtTitle;

    private LookupItemBinding(LinearLayout rootView, ImageView imgArrow, ConstraintLayout lookupContainer, ProgressBar progressLoad, TextView txtDescription, TextView txtTitle) {
        this.rootView = rootView;
        this.imgArrow = imgArrow;
        this.lookupContainer = lookupContainer;
        this.progressLoad = progressLoad;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LookupItemBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static LookupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lookup_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks imgArrow, lookupContainer, progressLoad, txtDescription, then txtTitle; a view
     * lacking both txtDescription and txtTitle throws naming txtDescription, and the views already
     * found are discarded.
     */
    public static LookupItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.imgArrow;
            ImageView imgArrow = rootView.findViewById(id);
            if (imgArrow == null) {
                break missingId;
            }
            id = R.id.lookupContainer;
            ConstraintLayout lookupContainer = rootView.findViewById(id);
            if (lookupContainer == null) {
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
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // All five lookups returned non-null by this point, so the LinearLayout cast is the
            // last step at which bind can fail.
            return new LookupItemBinding((LinearLayout) rootView, imgArrow, lookupContainer, progressLoad, txtDescription, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
