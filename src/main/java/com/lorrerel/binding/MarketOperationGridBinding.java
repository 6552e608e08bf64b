/*
 * Binds a grid layout whose LinearLayout root holds one required RecyclerView. bind looks up the
 * list by id, throws a NullPointerException naming it when absent, and casts the root only after
 * the list is found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class MarketOperationGridBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView list;

    private MarketOperationGridBinding(LinearLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MarketOperationGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_market_operation_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MarketOperationGridBinding bind(View rootView) {
        // Unlike ListItemsBinding, where the root is the list, the RecyclerView here is a child
        // looked up by id, and getRoot returns the surrounding LinearLayout.
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.list);
        if (list != null) {
            return new MarketOperationGridBinding((LinearLayout) rootView, list);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.list)));
    }
}
