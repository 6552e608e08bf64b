/*
 * Makes a RecyclerView's linear layout give every item an equal share of the list's inner size
 * along its orientation. Each of the three layout-params factories passes its result through span,
 * which overwrites the width of horizontal lists or the height of vertical ones.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that shares the list's width (or height) equally among its items.
 */
public class SpanningLinearLayoutManager extends LinearLayoutManager {
    public SpanningLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return span(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return span(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return span(super.generateLayoutParams(lp));
    }

    private RecyclerView.LayoutParams span(RecyclerView.LayoutParams params) {
        // An empty list counts as one item, so the division never uses zero.
        int count = Math.max(1, getItemCount());
        if (getOrientation() == HORIZONTAL) {
            // The share comes from the manager's width and padding at the moment the params are
            // made. For example, an inner width of 1000 px with 3 items gives round(333.33) = 333
            // px.
            params.width = Math.round((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count);
        } else {
            params.height = Math.round((getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count);
        }
        return params;
    }
}
