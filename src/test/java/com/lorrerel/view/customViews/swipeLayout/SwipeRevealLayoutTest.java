/*
 * Lays out SwipeRevealLayout rows of 300 by 50 px, each with a 100 px secondary view behind a 300
 * px main view. It checks opening and closing without animation, and that a new layout pass keeps
 * the open offset. It also checks that a leftward drag opens the row unless dragging is locked.
 * Finally it checks that SwipeBinderHelper keeps open state per key and allows only one open row.
 */
package com.lorrerel.view.customViews.swipeLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeRevealLayoutTest {

    /** A 300 px row whose secondary layer (the buttons behind it) is 100 px wide. */
    private SwipeRevealLayout row() {
        // Child 0 is the secondary view and child 1 the main view. Measure and layout are called
        // by hand because the row is never attached to a window.
        SwipeRevealLayout layout = new SwipeRevealLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()), new ViewGroup.LayoutParams(100, 50));
        layout.addView(new View(layout.getContext()), new ViewGroup.LayoutParams(300, 50));
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 50);
        return layout;
    }

    private static View main(SwipeRevealLayout layout) {
        return layout.getChildAt(1);
    }

    @Test
    public void opensToTheSecondaryWidthAndCloses() {
        SwipeRevealLayout layout = row();
        assertTrue(layout.isClosed());
        // When closed, the secondary view sits against the right edge: 300 - 100 = 200.
        assertEquals(200, layout.getChildAt(0).getLeft());
        layout.open(false);
        assertTrue(layout.isOpened());
        // When open, the main view slides left by the secondary view's width, 100 px.
        assertEquals(-100, main(layout).getLeft());
        // A fresh layout pass must keep the open offset instead of putting the main view back at
        // 0.
        layout.layout(0, 0, 300, 50);
        assertEquals(-100, main(layout).getLeft());
        layout.close(false);
        assertTrue(layout.isClosed());
        assertEquals(0, main(layout).getLeft());
    }

    @Test
    public void dragToTheLeftOpensUnlessLocked() {
        SwipeRevealLayout layout = row();
        // Dragging from x 250 to 100 moves 150 px left, more than the 100 px secondary width.
        drag(layout, 250, 100);
        assertTrue(layout.isOpened());

        SwipeRevealLayout locked = row();
        locked.setLockDrag(true);
        drag(locked, 250, 100);
        assertTrue(locked.isClosed());
        assertEquals(0, main(locked).getLeft());
    }

    /**
     * Sends DOWN, then five evenly spaced MOVE events 10 ms apart, then UP at 100 ms. For 250 to
     * 100 each step moves 30 px, through x values 220, 190, 160, 130 and 100.
     */
    private static void drag(SwipeRevealLayout layout, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        dispatch(layout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 25, 0));
        for (int i = 1; i <= 5; i++) {
            float x = fromX + (toX - fromX) * i / 5;
            dispatch(layout, MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 25, 0));
        }
        dispatch(layout, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 25, 0));
    }

    private static void dispatch(SwipeRevealLayout layout, MotionEvent event) {
        // Each event is recycled after dispatch because MotionEvent.obtain takes events from a
        // shared pool.
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void helperKeepsStateByKeyAndOpensOnlyOne() {
        SwipeBinderHelper helper = new SwipeBinderHelper();
        // With openOnlyOne set, opening the second row closes the first, and getOpenState stays 1.
        helper.setOpenOnlyOne(true);
        SwipeRevealLayout first = row();
        SwipeRevealLayout second = row();
        helper.bind(first, "a");
        helper.bind(second, "b");
        first.open(false);
        assertEquals(1, helper.getOpenState());
        second.open(false);
        assertTrue(first.isClosed());
        assertEquals(1, helper.getOpenState());

        // the row of "b" is recycled for "a": it shows the state of "a", and "b" keeps its own
        helper.bind(second, "a");
        assertTrue(second.isClosed());
        helper.bind(second, "b");
        assertTrue(second.isOpened());

        helper.lockSwipe("b");
        assertTrue(second.isDragLocked());
        helper.unlockSwipe("b");
        assertFalse(second.isDragLocked());

        // closeAll closes the bound row and brings getOpenState to 0.
        helper.closeAll();
        assertTrue(second.isClosed());
        assertEquals(0, helper.getOpenState());
    }
}
