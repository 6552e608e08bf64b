/*
 * Lets a card be moved by touch. Taps still reach the card's children until a press moves past a
 * small threshold; after that, onInterceptTouchEvent takes over the gesture and onTouchEvent moves
 * the card. trackDown stores the press point and the card's position on each ACTION_DOWN. Release
 * or cancel calls stick().
 */
package com.lorrerel.view.customViews.draggableView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * A floating card the user can drag about the screen. With a sticky mode it settles against the
 * nearer edge when let go: STICKY_X the left or right edge, STICKY_Y the top or bottom one.
 */
public class DraggableCard extends CardView {

    public enum StickyMode {
        NONE,
        STICKY_X,
        STICKY_Y,
        STICKY_XY
    }

    private StickyMode stickyMode = StickyMode.NONE;
    private float downX;
    private float downY;
    private float startX;
    private float startY;

    public DraggableCard(Context context) {
        this(context, null);
    }

    public DraggableCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setStickyMode(StickyMode mode) {
        this.stickyMode = mode;
    }

    public final StickyMode getStickyMode() {
        return this.stickyMode;
    }

    /** The same padding on all four sides. */
    public final void setPadding(int padding) {
        setContentPadding(padding, padding, padding, padding);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The threshold is 8 raw pixels: moving 6 px right and 6 px down gives a hypot of about
        // 8.49, so the gesture is intercepted.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.hypot(ev.getRawX() - this.downX, ev.getRawY() - this.downY) > 8
                || trackDown(ev);
    }

    /**
     * Raw screen coordinates are used because event coordinates relative to the view would shift
     * as the card itself moves.
     */
    private boolean trackDown(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downX = ev.getRawX();
            this.downY = ev.getRawY();
            this.startX = getX();
            this.startY = getY();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                trackDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new position is the start position plus the finger's travel: start 100, down
                // at 300, now at 350 gives x 150.
                setX(this.startX + event.getRawX() - this.downX);
                setY(this.startY + event.getRawY() - this.downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void stick() {
        View parent = (View) getParent();
        // A detached card has no parent to measure against, so it stays where it was released;
        // NONE also leaves it there.
        if (parent == null) {
            return;
        }
        if (this.stickyMode == StickyMode.STICKY_X || this.stickyMode == StickyMode.STICKY_XY) {
            // The card's centre decides the side: with a parent width of 1000, x 300 and width
            // 200, the centre is 400 < 500, so the card goes to x 0.
            boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
            animate().x(left ? 0 : parent.getWidth() - getWidth()).start();
        }
        if (this.stickyMode == StickyMode.STICKY_Y || this.stickyMode == StickyMode.STICKY_XY) {
            boolean top = getY() + getHeight() / 2f < parent.getHeight() / 2f;
            animate().y(top ? 0 : parent.getHeight() - getHeight()).start();
        }
    }
}
