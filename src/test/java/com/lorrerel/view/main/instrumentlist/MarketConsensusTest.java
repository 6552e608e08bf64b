/*
 * Drives the main activity from its watchlist to the market consensus screen and on to the order
 * ticket, under Robolectric. Each step waits, through waitForOnMain polling, for the next fragment
 * to be added before reading its views. The test checks that the consensus list fills with rows
 * and lays out on a phone, then opens the ticket from the first row. After each test the shared
 * connection manager is logged out.
 */
package com.lorrerel.view.main.instrumentlist;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orderentry.OrderEntryFragment;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Market consensus: the watchlist's consensus button, shown while the server offers the screener, opens the
 * top long instruments of the stand-in's consensus ranking; a row's trade button opens the order ticket for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketConsensusTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /**
     * Returns the first fragment of the type that the manager holds and that is currently added,
     * or null when there is none, so callers can poll it until a transaction has run.
     */
    private static <T extends Fragment> T added(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    @Test
    public void theWatchlistsButtonOpensTheConsensusAndItsTradeButtonTheTicket() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            // The watchlist must be added before its consensus button can be looked up;
            // requireView throws if the view is not yet made.
            assertTrue(waitForOnMain(() -> added(fm, WatchlistFragment.class) != null));
            View button = added(fm, WatchlistFragment.class).requireView().findViewById(R.id.btnMarketConsensus);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();

            assertTrue(waitForOnMain(() -> added(fm, MarketConsensusFragment.class) != null));
            MarketConsensusFragment screen = added(fm, MarketConsensusFragment.class);
            RecyclerView rows = screen.requireView().findViewById(R.id.lstItems);
            // Rows arrive after the screen opens, so this waits for both an adapter and at least
            // one item.
            assertTrue(waitForOnMain(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
            // on a phone the title stands above the list, and a row shows its Chart and Order entry buttons whole
            LayoutCheck.settle(1500);
            // getLocationInWindow fills x at index 0 and y at index 1, so comparing index 1 checks
            // vertical order.
            int[] title = new int[2], list = new int[2];
            LayoutCheck.assertShown("the title", screen.requireView().findViewById(R.id.txtTitle)).getLocationInWindow(title);
            rows.getLocationInWindow(list);
            assertTrue(title[1] < list[1]);
            InstrumentViewHolder first = (InstrumentViewHolder) rows.findViewHolderForAdapterPosition(0);
            LayoutCheck.assertShown("Chart", first.getBinding().btnChart);
            LayoutCheck.assertShown("Order entry", first.getBinding().btnOrderEntry);
            TradingUi.laidOut(rows, 1920);
            // The holder is fetched again after the list is laid out rather than reusing the
            // earlier one.
            InstrumentViewHolder row = (InstrumentViewHolder) rows.findViewHolderForAdapterPosition(0);
            String name = row.getBinding().txtSymbolDescription.getText().toString();
            // A bound row has a non-empty description before its order entry button is clicked.
            assertFalse(name.isEmpty());
            row.getBinding().btnOrderEntry.performClick();
            // The ticket is found by its fragment tag.
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") instanceof OrderEntryFragment));
        }
    }
}
