/*
 * Runs a FragmentNavigator against a real activity's FragmentManager under Robolectric and checks
 * the back-stack counts and the fragments found by tag or container afterwards. Each test drives
 * the navigator, then flushes pending transactions before asserting, so the checks read committed
 * state.
 */
package com.lorrerel.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen stack rules the routers (login, trading, investing) build on. */
@RunWith(RobolectricTestRunner.class)
public class FragmentNavigatorTest {

    /**
     * The id the host's FrameLayout takes, which every navigateTo targets and findFragmentById
     * looks up.
     */
    private static final int CONTAINER = 0x7f0a0001;

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    private FragmentManager fm;
    private FragmentNavigator navigator;

    @Before
    public void setUp() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        fm = host.getSupportFragmentManager();
        // An empty anonymous subclass, so the tests exercise only the behaviour it inherits.
        navigator = new FragmentNavigator() { };
        navigator.attach(new WeakReference<>(host), new WeakReference<>(fm));
    }

    private void open(String tag) {
        navigator.navigateTo(new Fragment(), tag, CONTAINER, true, null, true);
        // Flushes the commit at once, so later opens and the assertions see the back stack as it
        // now stands.
        fm.executePendingTransactions();
    }

    @Test
    public void backPopsTheTopScreenButKeepsTheFirst() {
        open("A");
        open("B");
        open("C");
        // Three opens give three entries; one back leaves two, with B in the container.
        navigator.back(1, 1);
        fm.executePendingTransactions();
        assertEquals(2, fm.getBackStackEntryCount());
        assertSame(fm.findFragmentByTag("B"), fm.findFragmentById(CONTAINER));
        navigator.back(1, 1);
        // Two more backs from two entries leave one, not zero: A stays as the first screen.
        navigator.back(1, 1);
        fm.executePendingTransactions();
        assertEquals(1, fm.getBackStackEntryCount());
        assertNotNull(fm.findFragmentByTag("A"));
    }

    @Test
    public void reopeningATagPopsBackToItsEarlierEntry() {
        open("A");
        open("B");
        // A, B, then A again: the count is one and B is gone, so reopening A popped back to its
        // entry.
        open("A");
        assertEquals(1, fm.getBackStackEntryCount());
        assertNull(fm.findFragmentByTag("B"));
        navigator.clearBackStack();
        fm.executePendingTransactions();
        assertEquals(0, fm.getBackStackEntryCount());
    }

    @Test
    public void aDialogShownOnceIsNotShownTwiceWhenAsked() {
        DialogFragment first = new DialogFragment();
        navigator.showDialog(first, "D", true);
        fm.executePendingTransactions();
        // Same tag "D" as the dialog already shown: the first instance stays under that tag.
        navigator.showDialog(new DialogFragment(), "D", true);
        fm.executePendingTransactions();
        assertSame(first, fm.findFragmentByTag("D"));
    }
}
