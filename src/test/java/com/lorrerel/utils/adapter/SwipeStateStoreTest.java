/*
 * Drives SwipeStateStore over two hand-built rows. It checks that attaching a row hides its
 * details box, that toggling a position shows that box, and that opening one position closes the
 * other. closeOthers(-1, null) then leaves no position open, so the last open row closes too.
 */
package com.lorrerel.utils.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrerel.velocity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The order list rows' open state: a tap opens a row's details, and the store keeps one row open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeStateStoreTest {

    /**
     * Mirrors the row layout the store looks up: an outer view with id container holding a child
     * with id layoutBox, whose visibility shows whether the row is open.
     */
    private static LinearLayout row() {
        LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
        row.setId(R.id.container);
        LinearLayout box = new LinearLayout(row.getContext());
        box.setId(R.id.layoutBox);
        row.addView(box);
        return row;
    }

    @Test
    public void aTapOpensOneRowAndClosesTheOther() {
        SwipeStateStore store = SwipeStateStore.FACTORY.create();
        store.setEnabled(true);
        LinearLayout first = row();
        LinearLayout second = row();
        store.attachView(first, 1);
        store.attachView(second, 2);
        assertEquals(View.GONE, first.findViewById(R.id.layoutBox).getVisibility());

        // Toggling position 1 opens it and makes the details box of the view attached at 1
        // visible.
        store.toggle(1);
        assertTrue(store.isOpen(1));
        assertEquals(View.VISIBLE, first.findViewById(R.id.layoutBox).getVisibility());

        // Opening 2 closes 1 and hides its box again, since the store keeps only one row open.
        store.toggle(2);
        assertTrue(store.isOpen(2));
        assertFalse(store.isOpen(1));
        assertEquals(View.GONE, first.findViewById(R.id.layoutBox).getVisibility());

        store.closeOthers(-1, null);
        assertFalse(store.isOpen(2));
        assertEquals(View.GONE, second.findViewById(R.id.layoutBox).getVisibility());
    }
}
