/*
 * Wraps an inflated item_list_dialog view with a LinearLayout root and five required children:
 * btnInfo, imgIcon, layoutItem, rvItems and tvTitle. inflate creates the tree and hands it to
 * bind. bind checks those ids in that order and throws NullPointerException with the resource name
 * of the first one missing; otherwise it returns a binding whose fields are all non-null.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout item_list_dialog, written from its callers (the fields they read).
 */
public final class ItemListDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView btnInfo;
    public final ImageView imgIcon;
    public final ConstraintLayout layoutItem;
    public final RecyclerView rvItems;
    public final TextView tvTitle;

    private ItemListDialogBinding(LinearLayout rootView, ImageView btnInfo, ImageView imgIcon, ConstraintLayout layoutItem, RecyclerView rvItems, TextView tvTitle) {
        this.rootView = rootView;
        this.btnInfo = btnInfo;
        this.imgIcon = imgIcon;
        this.layoutItem = layoutItem;
        this.rvItems = rvItems;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemListDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached. When attachToParent is true it calls parent.addView itself, so
     * parent must be non-null in that case.
     */
    public static ItemListDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_list_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: with btnInfo, imgIcon and layoutItem present but rvItems absent, id was last set to
     * R.id.rvItems. The break skips the tvTitle lookup, and the exception names rvItems.
     */
    public static ItemListDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnInfo;
            ImageView btnInfo = rootView.findViewById(id);
            if (btnInfo == null) {
                break missingId;
            }
            id = R.id.imgIcon;
            ImageView imgIcon = rootView.findViewById(id);
            if (imgIcon == null) {
                break missingId;
            }
            id = R.id.layoutItem;
            ConstraintLayout layoutItem = rootView.findViewById(id);
            if (layoutItem == null) {
                break missingId;
            }
            id = R.id.rvItems;
            RecyclerView rvItems = rootView.findViewById(id);
            if (rvItems == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root must be a LinearLayout. A different root type fails here with
            // ClassCastException, and only after all five children have been found.
            return new ItemListDialogBinding((LinearLayout) rootView, btnInfo, imgIcon, layoutItem, rvItems, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
