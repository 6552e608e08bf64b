/*
 * Inflates or binds the fragment_time_and_sales layout and keeps its root LinearLayout, a button,
 * a Placeholder and a RecyclerView as final fields. Both inflate overloads end in bind. bind looks
 * up each child by id in order and throws a NullPointerException naming the first one missing.
 * Because the constructor is private, bind is the only path that builds an instance.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * View binding of layout fragment_time_and_sales, written from its callers (the fields they read).
 */
public final class FragmentTimeAndSalesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button button;
    public final Placeholder placeholder;
    public final RecyclerView timeAndSalesList;

    private FragmentTimeAndSalesBinding(LinearLayout rootView, Button button, Placeholder placeholder, RecyclerView timeAndSalesList) {
        this.rootView = rootView;
        this.button = button;
        this.placeholder = placeholder;
        this.timeAndSalesList = timeAndSalesList;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentTimeAndSalesBinding inflate(LayoutInflater inflater) {
        // Passes no parent and no attach, so the inflated root stands alone and the caller must
        // add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    public static FragmentTimeAndSalesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than parent, which bind
        // needs. Passing parent still lets it supply the root's layout params, and addView below
        // does the attach by hand.
        View root = inflater.inflate(R.layout.fragment_time_and_sales, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTimeAndSalesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            // The generic findViewById infers Button from the assignment, so a view of another
            // type under this id throws ClassCastException here.
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.timeAndSalesList;
            RecyclerView timeAndSalesList = rootView.findViewById(id);
            if (timeAndSalesList == null) {
                break missingId;
            }
            // The root cast comes after all three lookups, so a missing child is reported before a
            // wrong root type.
            return new FragmentTimeAndSalesBinding((LinearLayout) rootView, button, placeholder, timeAndSalesList);
        }
        // id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
