package com.lorrerel.view.main.snapshot;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.marketdepth.MarketDepthTest;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Snapshot quote (job B4): the ticket's snapshot button opens the symbol's snapshot, which the stand-in fills with bid, ask and time. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theTicketsSnapshotButtonShowsTheStandInsQuote() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, WatchlistFragment.class) != null));
            RecyclerView quotes = MarketDepthTest.shown(fm, WatchlistFragment.class).requireView().findViewById(R.id.quoteList);
            assertTrue(waitForOnMain(() -> quotes.getAdapter() != null && quotes.getAdapter().getItemCount() > 1));
            View row = TradingUi.laidOut(quotes, 1920).findViewHolderForAdapterPosition(0).itemView;
            SymbolInfo symbol = MarketDepthTest.symbol(c, 0);
            row.findViewById(R.id.btnOrderEntry).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") != null
                    && fm.findFragmentByTag("OrderEntryFragment").getView() != null));
            fm.findFragmentByTag("OrderEntryFragment").requireView().findViewById(R.id.btnSnapshot).performClick();

            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("SnapshotFragment") != null
                    && fm.findFragmentByTag("SnapshotFragment").getView() != null));
            View snapshot = fm.findFragmentByTag("SnapshotFragment").requireView();
            assertTrue(waitForOnMain(() -> !text(snapshot, R.id.txtSnapshotBid).isEmpty() && !text(snapshot, R.id.txtSnapshotUpdated).isEmpty()));
            // the prices as the snapshot shows them, the quote currency after the number
            double bid = Double.parseDouble(text(snapshot, R.id.txtSnapshotBid).split(" ")[0].replace(",", ""));
            double ask = Double.parseDouble(text(snapshot, R.id.txtSnapshotAsk).split(" ")[0].replace(",", ""));
            assertTrue(bid > 0 && bid < ask);
            assertEquals(symbol.getQuote().getRawBid(), bid, symbol.getQuote().getRawBid() * 0.05);
        }
    }
}
