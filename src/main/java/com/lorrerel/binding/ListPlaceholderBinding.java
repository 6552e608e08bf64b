/*
 * Binds a ConstraintLayout root to its RecyclerView and Placeholder children by ID. The bind
 * method returns an instance only when both children are found, so neither public field is ever
 * null on a constructed object.
 */
package com.lorrerel.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class ListPlaceholderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final RecyclerView list;

    public final Placeholder placeholder;

    private ListPlaceholderBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
          RecyclerView list, Placeholder placeholder) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.list = list;
        this.placeholder = placeholder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListPlaceholderBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException even when both children exist; rootLayout is the same object as
            // rootView.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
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

            return new ListPlaceholderBinding((ConstraintLayout) rootView, rootLayout, list, placeholder);
        }
        // id still holds the last ID tried, so if list is found but placeholder is not, the
        // message names the placeholder resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
