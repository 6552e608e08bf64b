/*
 * Holds typed references to the key and value text views of one grid element layout whose root is
 * a LinearLayout. inflate builds the view tree and hands it to bind. bind looks up both children
 * by id and fails with a NullPointerException naming the first one absent. Only after both are
 * found does it cast the root.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class GridElementBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final InvestingTextView txtKey;
    public final InvestingTextView txtValue;

    private GridElementBinding(LinearLayout rootView, InvestingTextView txtKey, InvestingTextView txtValue) {
        this.rootView = rootView;
        this.txtKey = txtKey;
        this.txtValue = txtValue;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static GridElementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // adding the view, so bind always receives the inflated root itself and attachment happens
        // separately.
        View root = inflater.inflate(R.layout.investing_element_market_operation_grid_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GridElementBinding bind(View rootView) {
        int id = R.id.txtKey;
        InvestingTextView txtKey = (InvestingTextView) rootView.findViewById(R.id.txtKey);
        if (txtKey != null) {
            id = R.id.txtValue;
            InvestingTextView txtValue = (InvestingTextView) rootView.findViewById(R.id.txtValue);
            if (txtValue != null) {
                return new GridElementBinding((LinearLayout) rootView, txtKey, txtValue);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
