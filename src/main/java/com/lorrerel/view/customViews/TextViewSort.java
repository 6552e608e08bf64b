package com.lorrerel.view.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrerel.velocity.R;

/**
 * A table column title that shows the sort direction as an arrow at its end.
 */
public class TextViewSort extends AppCompatTextView {
    public TextViewSort(Context context) {
        super(context);
    }

    public TextViewSort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void showSortUp() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sort_up, 0);
    }

    public final void showSortDown() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sort_down, 0);
    }

    public final void clearSort() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /** The same as clearSort, under the name the returns screen calls it by. */
    public final void clearSortIndicator() {
        clearSort();
    }
}
