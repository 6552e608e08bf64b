/*
 * Wraps a layout whose only content is a RecyclerView, so the root itself is the list and no child
 * lookups are made. inflate passes the inflated view to bind, which rejects null with a
 * NullPointerException carrying the message rootView and then casts it; a root of another type
 * throws ClassCastException.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

import java.util.Objects;

public final class ListItemsBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView list;

    private ListItemsBinding(RecyclerView rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public RecyclerView getRoot() {
        return this.rootView;
    }

    public static ListItemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_market_operation_list_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemsBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        RecyclerView recyclerView = (RecyclerView) rootView;
        // Both fields refer to the same RecyclerView.
        return new ListItemsBinding(recyclerView, recyclerView);
    }
}
