/*
 * Lays out the first child at the right edge and the last child over the whole row, and moves that
 * last child with a ViewDragHelper so its left edge stays between minus the first child's width
 * and zero. The opened flag decides where onLayout places the main layer. open, close and a
 * released drag all go through moveTo, which either starts a settle that computeScroll drives
 * frame by frame or jumps straight to the target. SwipeListener hears drag start, progress and
 * rest from the drag callback, while StateListener hears only changes of the opened flag made in
 * moveTo.
 */
package com.lorrerel.view.customViews.swipeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * A list row whose main layer (the last child) is dragged to the left to reveal the secondary
 * layer (the first child), which lies behind it at the right edge. The row is open when the whole
 * secondary layer shows and closed when the main layer covers it again.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * Told when a drag starts, while the main layer moves (offset: the revealed share, 0 closed to
     * 1 open) and when it comes to rest, open or closed. Lists listen under either set of names.
     */
    public interface SwipeListener {
        /**
         * Empty defaults let a listener implement only the calls it needs.
         */
        default void onSwipeStart(SwipeRevealLayout view) {
        }

        default void onSwipeEnd(SwipeRevealLayout view) {
        }

        /**
         * onSwipe and onSlide receive the same value at the same moment.
         */
        default void onSwipe(SwipeRevealLayout view, float offset) {
        }

        default void onSlide(SwipeRevealLayout view, float slideOffset) {
        }

        default void onOpened(SwipeRevealLayout view) {
        }

        default void onClosed(SwipeRevealLayout view) {
        }
    }

    /** Told when the row comes to rest open or closed (used by SwipeBinderHelper). */
    interface StateListener {
        /**
         * Fired from moveTo only when the opened flag changes, which for an animated move is
         * before the slide has finished.
         */
        void onStateChanged(SwipeRevealLayout view, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;
    private SwipeListener swipeListener;
    private StateListener stateListener;
    private boolean lockDrag;
    private boolean opened;
    /**
     * Current left edge of the main layer: 0 when closed, minus the reveal width when fully open;
     * showSecondary and the rest callbacks read it.
     */
    private int mainLeft;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findLayers();
    }

    private void findLayers() {
        int count = getChildCount();
        // With one child that child is the main layer and there is no secondary, so the row cannot
        // be swiped; children between the first and last are neither layer.
        this.secondaryView = count > 1 ? getChildAt(0) : null;
        this.mainView = count > 0 ? getChildAt(count - 1) : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Refreshed on each added child, since which child is which layer depends on the child
        // count.
        findLayers();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The row is as large as its largest child, within what the spec allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The secondary layer is as tall as the row.
        if (this.secondaryView != null) {
            // The secondary layer keeps its own measured width, so the reveal width is its natural
            // width.
            this.secondaryView.measure(MeasureSpec.makeMeasureSpec(this.secondaryView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (this.secondaryView != null) {
            this.secondaryView.layout(width - this.secondaryView.getMeasuredWidth(), 0, width, height);
        }
        if (this.mainView != null) {
            // Placement follows the opened flag, so any layout pass puts the main layer where the
            // flag says.
            this.mainLeft = this.opened ? -getRevealWidth() : 0;
            this.mainView.layout(this.mainLeft, 0, this.mainLeft + width, height);
        }
        showSecondary();
    }

    /** The secondary layer shows only while the main layer uncovers it: a closed row shows nothing behind it. */
    private void showSecondary() {
        if (this.secondaryView != null) {
            this.secondaryView.setVisibility(this.mainLeft < 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** How far the main layer moves: the width of the secondary layer. */
    private int getRevealWidth() {
        return this.secondaryView != null ? this.secondaryView.getMeasuredWidth() : 0;
    }

    public void open(boolean animate) {
        moveTo(true, animate);
    }

    public void close(boolean animate) {
        moveTo(false, animate);
    }

    private void moveTo(boolean open, boolean animate) {
        // Compared before the flag is set, so the state listener hears only real changes; the flag
        // is set even when there is no main layer.
        boolean changed = this.opened != open;
        this.opened = open;
        if (this.mainView == null) {
            return;
        }
        int target = open ? -getRevealWidth() : 0;
        // A settle runs only after the row has been laid out; smoothSlideViewTo returns false when
        // the layer already sits at the target, which falls through to the direct jump.
        if (animate && isLaidOut() && this.dragHelper.smoothSlideViewTo(this.mainView, target, this.mainView.getTop())) {
            postInvalidateOnAnimation();
        } else {
            // Any running settle is stopped first so it cannot pull the layer away from the new
            // target.
            this.dragHelper.abort();
            // Shifts by the difference, e.g. from left 0 to target -200 it offsets by -200.
            this.mainView.offsetLeftAndRight(target - this.mainView.getLeft());
            this.mainLeft = target;
            showSecondary();
            requestLayout();
        }
        if (changed && this.stateListener != null) {
            this.stateListener.onStateChanged(this, open);
        }
    }

    public boolean isOpened() {
        return this.opened;
    }

    public boolean isClosed() {
        return !this.opened;
    }

    public void setLockDrag(boolean lock) {
        this.lockDrag = lock;
    }

    public boolean isDragLocked() {
        return this.lockDrag;
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked or without a secondary layer, touches reach the children as in any
        // ViewGroup.
        if (this.lockDrag || this.secondaryView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return this.dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.lockDrag || this.secondaryView == null) {
            return super.onTouchEvent(event);
        }
        this.dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view for the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle started by smoothSlideViewTo; each step reaches
        // onViewPositionChanged, and another frame is requested until the settle stops.
        if (this.dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main layer is dragged; the secondary layer stays in place behind it.
            return child == mainView && !lockDrag;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (swipeListener != null) {
                swipeListener.onSwipeStart(SwipeRevealLayout.this);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Clamps into [-reveal, 0]: with a reveal of 200, -250 becomes -200 and 30 becomes 0.
            return Math.max(-getRevealWidth(), Math.min(0, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // The helper uses this range to decide whether a sideways move over the row starts a
            // drag and how long a settle takes.
            return getRevealWidth();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mainLeft = left;
            showSecondary();
            if (swipeListener != null && getRevealWidth() > 0) {
                // Revealed share: a left of -50 with a reveal of 200 gives 0.25; the width check
                // above avoids dividing by zero.
                swipeListener.onSwipe(SwipeRevealLayout.this, -left / (float) getRevealWidth());
                swipeListener.onSlide(SwipeRevealLayout.this, -left / (float) getRevealWidth());
            }
        }

        /** Released past half the width it opens, otherwise it closes. */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens and any rightward fling closes, whatever the position. Only
            // at zero speed is the half width used: with a reveal of 200, a left of -120 opens
            // because 120 > 100. The half is integer division, so 201 gives 100.
            boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getRevealWidth() / 2);
            moveTo(open, true);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Rest is judged from mainLeft, so any uncovered width counts as open for onOpened.
            if (state == ViewDragHelper.STATE_IDLE && swipeListener != null) {
                swipeListener.onSwipeEnd(SwipeRevealLayout.this);
                if (mainLeft < 0) {
                    swipeListener.onOpened(SwipeRevealLayout.this);
                } else {
                    swipeListener.onClosed(SwipeRevealLayout.this);
                }
            }
        }
    }
}
