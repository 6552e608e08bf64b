/*
 * Moves a CoordinatorLayout child by translationY rather than by layout. An offset of 0 shows the
 * whole view, and a negative offset of its height minus peekHeight hides all but the peek. A touch
 * becomes a drag once the finger travels more than 8 px. The sheet then follows the finger within
 * that range and, on release, settles through setState. The callback hears onStateChanged from
 * setState and from the start of a drag, and onSlide from every move.
 */
package com.lorrerel.view.customViews.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A sheet that hangs from the top of a CoordinatorLayout: collapsed, only its peek (its lowest
 * part) shows; dragged down it opens, released it settles open or collapsed, whichever is nearer.
 * States follow BottomSheetBehavior: 1 dragging, 3 expanded, 4 collapsed.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    /** Told of each state the sheet settles in and of each move, with the open share (0..1). */
    public abstract static class TopSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset, Boolean reverse);
    }

    private TopSheetCallback callback;
    /**
     * Only the three constants are ever stored here.
     */
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public TopSheetBehavior() {
        super();
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this XML constructor sets the 24 dp default peek. The no-argument one leaves it at
        // 0, so collapsing hides the whole view.
        this.peekHeight = Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> TopSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof TopSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
        }
        return (TopSheetBehavior<V>) behavior;
    }

    public void setCallback(TopSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return this.state;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    private float collapsedTranslation(View child) {
        // For example, a height of 300 px with a peek of 72 px gives -228. A view no taller than
        // its peek gets 0 and never moves.
        return -Math.max(0, child.getHeight() - this.peekHeight);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        // Recomputes the offset from the current height after each layout. A sheet caught in the
        // dragging state is laid out collapsed.
        child.setTranslationY(this.state == STATE_EXPANDED ? 0 : collapsedTranslation(child));
        return true;
    }

    public void setState(V child, int newState) {
        // Any other value, dragging included, is stored as collapsed.
        this.state = newState == STATE_EXPANDED ? STATE_EXPANDED : STATE_COLLAPSED;
        move(child, this.state == STATE_EXPANDED ? 0 : collapsedTranslation(child));
        if (this.callback != null) {
            this.callback.onStateChanged(child, this.state);
        }
    }

    private void move(View child, float translation) {
        float before = child.getTranslationY();
        child.setTranslationY(translation);
        float range = -collapsedTranslation(child);
        // Skipped when the range is 0.
        if (this.callback != null && range > 0) {
            // Translation -114 with a range of 228 gives 0.5. The share runs from 0 when collapsed
            // to 1 when open. The flag is true when this step moved the sheet up.
            this.callback.onSlide(child, 1f + translation / range, translation < before);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        // Intercepts only touches on the sheet, and only once a drag has begun. A press returns
        // false, so children still receive taps.
        return parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY()) && onTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = ev.getRawY();
                // The drag adds to this starting offset rather than to zero.
                this.startTranslation = child.getTranslationY();
                this.dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - this.downY;
                if (!this.dragging && Math.abs(dy) > 8) {
                    this.dragging = true;
                    this.state = STATE_DRAGGING;
                    if (this.callback != null) {
                        this.callback.onStateChanged(child, STATE_DRAGGING);
                    }
                }
                if (this.dragging) {
                    // Clamps between collapsed and 0. For example, a start of -228 with dy of +300
                    // gives min(0, 72) = 0.
                    move(child, Math.max(collapsedTranslation(child), Math.min(0, this.startTranslation + dy)));
                }
                return this.dragging;
            case MotionEvent.ACTION_UP:
            // A cancel settles the sheet exactly as a release does.
            case MotionEvent.ACTION_CANCEL:
                if (!this.dragging) {
                    return false;
                }
                this.dragging = false;
                // Opens when past halfway. With a collapsed offset of -228, any translation above
                // -114 expands.
                boolean open = child.getTranslationY() > collapsedTranslation(child) / 2;
                setState(child, open ? STATE_EXPANDED : STATE_COLLAPSED);
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only during a drag.
                return this.dragging;
        }
    }
}
