/*
 * Binds a lookup group header whose root is a ConstraintLayout holding one required title
 * TextView. bind casts the root first, so a root of the wrong type fails with ClassCastException
 * before any lookup. It then finds txtTitle or throws a NullPointerException naming it.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class LookupGroupBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final TextView txtTitle;

    private LookupGroupBinding(ConstraintLayout rootView, ConstraintLayout container, TextView txtTitle) {
        this.rootView = rootView;
        this.container = container;
        this.txtTitle = txtTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LookupGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_lookup_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LookupGroupBinding bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        if (txtTitle != null) {
            // The root is passed as both rootView and container, so container is not a separate
            // child view.
            return new LookupGroupBinding(constraintLayout, constraintLayout, txtTitle);
        }
        // With a single required view the id is known, so it is passed directly instead of being
        // tracked in a variable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txtTitle)));
    }
}
