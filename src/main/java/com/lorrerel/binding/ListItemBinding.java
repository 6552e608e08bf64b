/*
 * Binds a checkable list row under a FrameLayout root: a CheckBox, a title TextView and a
 * FrameLayout found by R.id.itemLayout. inflate and bind follow one path: inflate without
 * attaching, call addView if asked, then resolve each ID in turn or throw for the first one not
 * found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout list_item, written from its callers (the fields they read): a multiple choice row, its
 * title and checkbox in the row (itemLayout, the root) that takes the tap.
 */
public final class ListItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final CheckBox checkbox;
    public final FrameLayout itemLayout;
    public final TextView txtTitle;

    private ListItemBinding(FrameLayout rootView, CheckBox checkbox, FrameLayout itemLayout, TextView txtTitle) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.itemLayout = itemLayout;
        this.txtTitle = txtTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }
            id = R.id.itemLayout;
            // findViewById also tests the view it is called on, so if the root itself carries
            // R.id.itemLayout, this returns the root, and itemLayout and rootView become the same
            // object.
            FrameLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // The FrameLayout cast matches getRoot's return type; a root of another class passes
            // all three lookups and then fails here with ClassCastException.
            return new ListItemBinding((FrameLayout) rootView, checkbox, itemLayout, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
