/*
 * Inflates or binds the grid_select layout, a LinearLayout root holding a GridView and a title
 * TextView, into final fields. Each inflate overload inflates without attaching, optionally adds
 * the root to parent, and then hands it to bind. bind checks both children in order and reports
 * the first missing one by resource name in a NullPointerException.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout grid_select, written from its callers (the fields they read).
 */
public final class GridSelectBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final GridView listItem;
    public final TextView txtTitle;

    private GridSelectBinding(LinearLayout rootView, GridView listItem, TextView txtTitle) {
        this.rootView = rootView;
        this.listItem = listItem;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static GridSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GridSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so the call returns the layout's root, while parent can still
        // shape its layout params. The root is added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.grid_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GridSelectBinding bind(View rootView) {
        int id;
        missingId: {
            // listItem is checked before txtTitle, so when both are absent the error names
            // listItem.
            id = R.id.listItem;
            GridView listItem = rootView.findViewById(id);
            if (listItem == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // The root is cast only once both children are found. A non-LinearLayout root then
            // throws ClassCastException instead of the missing-id error.
            return new GridSelectBinding((LinearLayout) rootView, listItem, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
