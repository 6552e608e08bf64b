/*
 * Wraps one inflated LinearLayout and its separator child view. bind casts the root, looks up
 * separateLine, and either builds the binding or throws with the missing id's resource name.
 * inflate creates the tree and calls bind.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class IndicatorSeparateLineBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Same object as rootView, because bind passes the root for both.
     */
    public final LinearLayout rootLayout;
    public final View separateLine;
    
    private IndicatorSeparateLineBinding(final LinearLayout rootView, final LinearLayout rootLayout, final View separateLine) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.separateLine = separateLine;
    }
    
    public static IndicatorSeparateLineBinding bind(final View view) {
        // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
        // before the lookup runs.
        final LinearLayout linearLayout = (LinearLayout)view;
        // Kept as a plain View, so a view of any type with this id satisfies the lookup.
        final View viewById = view.findViewById(R.id.separateLine);
        if (viewById != null) {
            return new IndicatorSeparateLineBinding(linearLayout, linearLayout, viewById);
        }
        final String resourceName = view.getResources().getResourceName(R.id.separateLine);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static IndicatorSeparateLineBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Attach is false, so viewGroup only supplies layout params here.
        final View inflate = layoutInflater.inflate(R.layout.element_indicator_separate_line, viewGroup, false);
        // viewGroup must be non-null when b is true.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
