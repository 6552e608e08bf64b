/*
 * Drives the trading UI under Robolectric from the watchlist search to an order ticket for ESZ6,
 * then expects the ticket's quote panel open button to show a dialog containing the
 * data-source-not-allowed message. Each step waits with waitForOnMain and then looks up the next
 * fragment, so the order of the steps matters. The after-method resets the shared DialogManager
 * and connection so the next test starts signed out with no dialogs.
 */
package com.lorrerel.view.main.quote;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.lookup.adapter.DetailsView;
import com.lorrerel.view.main.marketdepth.MarketDepthTest;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The quote panel: the ticket of a symbol that a data-source product covers shows the panel; for a symbol
 * outside demo's products (the stand-in's futures product) its open button shows why its data is blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePanelTest {

    @After
    public void logout() {
        // Dismisses dialogs such as the blocking-reason one first, since DialogManager.instance
        // outlives this test.
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void aSymbolOutsideTheUsersProductsShowsItsBlockingReason() throws Exception {
        // The try-with-resources closes the activity controller even when an assertion fails.
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, WatchlistFragment.class) != null));
            // The wait only yields a boolean, so the fragment is looked up again once it is known
            // to exist.
            WatchlistFragment watchlist = MarketDepthTest.shown(fm, WatchlistFragment.class);
            // the watchlist's search finds the index future, which only the futures product covers (demo does not hold it)
            watchlist.requireView().findViewById(R.id.searchView).performClick();
            FragmentManager children = watchlist.getChildFragmentManager();
            assertTrue(waitForOnMain(() -> children.findFragmentByTag("ActiveTradingLookupFragment") != null));
            Fragment lookup = children.findFragmentByTag("ActiveTradingLookupFragment");
            ((EditText) lookup.requireView().findViewById(R.id.edSearchView)).setText("ESZ6");
            // Advances the main looper by 1100 ms of fake time so delayed work posted by the text
            // change runs before the results are read.
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            RecyclerView results = lookup.requireView().findViewById(R.id.instrumentList);
            // Needs exactly two rows, with the ESZ6 row at position 1; laidOut lays the list out
            // at 1920 first so findViewHolderForAdapterPosition returns a holder instead of null.
            assertTrue(waitForOnMain(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2
                    && TradingUi.laidOut(results, 1920).findViewHolderForAdapterPosition(1) instanceof DetailsView.DetailsViewHolder
                    && "ESZ6".equals(((DetailsView.DetailsViewHolder) results.findViewHolderForAdapterPosition(1)).getItem().getInstrument().getName())));
            // the row's swiped-in order button opens the future's ticket, whose quote panel shows when it opens
            results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swipe_item_order_entry).performClick();
            // The ticket must have a view before its child fragments can hold the quote panel.
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") != null
                    && fm.findFragmentByTag("OrderEntryFragment").getView() != null));
            FragmentManager ticket = fm.findFragmentByTag("OrderEntryFragment").getChildFragmentManager();
            // This wait's result is not asserted; a timeout shows up as the assertNotNull failing
            // below.
            waitForOnMain(() -> ticket.findFragmentByTag("SnapshotFragment") != null && ticket.findFragmentByTag("SnapshotFragment").getView() != null);
            Fragment quote = ticket.findFragmentByTag("SnapshotFragment");
            assertNotNull(quote);
            quote.requireView().findViewById(R.id.btnOpen).performClick();
            // Read from the activity's resources so the check follows whatever text the string
            // resource holds.
            String reason = c.get().getString(R.string.fragment_data_source_not_allowed_for_instrument);
            // Uses contains rather than equals, so the message may hold more text around the
            // reason; only a dialog still showing counts.
            assertTrue(waitForOnMain(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                    && dialog.findViewById(R.id.txtMessage) instanceof TextView
                    && ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString().contains(reason))));
        }
    }
}
