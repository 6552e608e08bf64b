package com.lorrerel.view.customViews.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet whose dragging by hand can be switched off, so that only the screen's own
 * buttons move it.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public CustomBottomSheetBehavior() {
        super();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        setDraggable(enabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        setDraggable(enabled);
    }
}
