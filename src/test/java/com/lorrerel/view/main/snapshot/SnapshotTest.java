package com.lorrerel.view.main.snapshot;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubMarket;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.marketdepth.MarketDepthTest;
import com.lorrerel.view.main.optionMaster.analysis.PayoffChartTest;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Snapshot quote: the ticket's snapshot button opens the symbol's snapshot, which the stand-in fills with bid, ask, their sizes,
 *  the day's high, low and volume, and time, each value beside its name as the dialog lays it out on a phone. */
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

    /** A day's high and low shown when today (the stand-in's quote at the reading) was taken, from quotes sent since start,
     *  against the stand-in's day as it stood at start (or at a midnight that passed since): its middle price at each minute
     *  since its midnight, which its later quotes keep; they take in their moment's ask and bid too, so the shown range is
     *  widened only by those and the bids and asks sent since. */
    public static void assertWithinDay(StubMarket market, StubServerData.Instrument instrument, long start, StubMarket.Quote today, double shownHigh, double shownLow) {
        long now = today.time, since = Math.max(start, now - Math.floorMod(now, 86_400_000L));
        double dayHigh = 0, dayLow = Double.MAX_VALUE;
        for (long t = since - Math.floorMod(since, 86_400_000L); t <= since; t += 60_000L) {
            dayHigh = Math.max(dayHigh, market.mid(instrument, t));
            dayLow = Math.min(dayLow, market.mid(instrument, t));
        }
        double high = today.high, low = today.low;
        for (long t = start; t <= now; t++) {
            high = Math.max(high, market.ask(instrument, t));
            low = Math.min(low, market.bid(instrument, t));
        }
        double tick = instrument.tick / 2;
        assertTrue("high " + shownHigh + ", the day's " + dayHigh, shownHigh >= dayHigh - tick && shownHigh <= high + tick);
        assertTrue("low " + shownLow + ", the day's " + dayLow, shownLow <= dayLow + tick && shownLow >= low - tick);
    }

    @Test
    public void theTicketsSnapshotButtonShowsTheStandInsQuote() throws Exception {
        long start = System.currentTimeMillis();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, WatchlistFragment.class) != null));
            RecyclerView quotes = MarketDepthTest.shown(fm, WatchlistFragment.class).requireView().findViewById(R.id.quoteList);
            assertTrue(waitForOnMain(() -> quotes.getAdapter() != null && quotes.getAdapter().getItemCount() > 1));
            c.get().onBackPressed(); // on a phone, back from the chart opened over the watchlist
            LayoutCheck.settle(1500);
            View row = quotes.findViewHolderForAdapterPosition(0).itemView;
            SymbolInfo symbol = MarketDepthTest.symbol(c, 0);
            OrdersScreenTest.tap(c.get(), LayoutCheck.assertShown("the row's order button", row.findViewById(R.id.btnOrderEntry)));
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") != null
                    && fm.findFragmentByTag("OrderEntryFragment").getView() != null));
            LayoutCheck.settle(1500);
            DialogFragment ticket = (DialogFragment) fm.findFragmentByTag("OrderEntryFragment");
            long tapped = System.currentTimeMillis();
            OrdersScreenTest.tap(ticket.requireDialog(), LayoutCheck.assertShown("the ticket's snapshot button", ticket.requireView().findViewById(R.id.btnSnapshot)));

            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("SnapshotFragment") != null
                    && fm.findFragmentByTag("SnapshotFragment").getView() != null));
            View snapshot = fm.findFragmentByTag("SnapshotFragment").requireView();
            assertTrue(waitForOnMain(() -> !text(snapshot, R.id.txtSnapshotBid).isEmpty() && !text(snapshot, R.id.txtSnapshotUpdated).isEmpty()));
            // the prices as the snapshot shows them, the quote currency after the number
            double bid = Double.parseDouble(text(snapshot, R.id.txtSnapshotBid).split(" ")[0].replace(",", ""));
            double ask = Double.parseDouble(text(snapshot, R.id.txtSnapshotAsk).split(" ")[0].replace(",", ""));
            assertTrue(bid > 0 && bid < ask);
            assertEquals(symbol.getQuote().getRawBid(), bid, symbol.getQuote().getRawBid() * 0.05);
            // each size as the stand-in's quote sent it (its best level's size), at a moment since the tap
            StubMarket market = StubTradingServer.shared().getMarket();
            StubServerData.Instrument instrument = StubServerData.load().instrument((int) symbol.getSymbolId().getInstrumentId());
            long read = System.currentTimeMillis();
            for (int side = 0; side < 2; side++) {
                String shown = text(snapshot, side == 0 ? R.id.txtSnapshotBidSize : R.id.txtSnapshotAskSize);
                double size = Double.parseDouble(shown.replace(",", ""));
                boolean sent = false;
                for (long t = tapped; t <= read && !sent; t++) {
                    sent = Math.abs(market.depth(instrument, t, side == 0, 1).get(0).size - size) < 1e-9;
                }
                assertTrue((side == 0 ? "bid" : "ask") + " size " + shown, sent);
            }

            // the day's high and low within the stand-in's day; the volume its day's trades in units, as the trades that follow
            // add to it (one trade's leeway at sign-in)
            double shownHigh = Double.parseDouble(text(snapshot, R.id.txtSnapshotHigh).split(" ")[0].replace(",", ""));
            double shownLow = Double.parseDouble(text(snapshot, R.id.txtSnapshotLow).split(" ")[0].replace(",", ""));
            String volume = text(snapshot, R.id.txtSnapshotVolume).replace(",", "");
            long now = System.currentTimeMillis(), since = Math.max(start, now - Math.floorMod(now, 86_400_000L));
            StubMarket.Quote today = market.quote(instrument, now);
            assertWithinDay(market, instrument, start, today, shownHigh, shownLow);
            StubMarket.Quote day = market.quote(instrument, since);
            double unit = Math.pow(1000, "KMBT".indexOf(volume.charAt(volume.length() - 1)) + 1);
            double shownVolume = Double.parseDouble(volume.replaceAll("[KMBT]$", "")) * unit;
            assertTrue("volume " + volume + ", the day's " + day.volume * instrument.lotSize, shownVolume >= day.volume * instrument.lotSize - unit / 100
                    && shownVolume <= (today.volume + 10 * instrument.minQty) * instrument.lotSize + unit / 100);

            // as its window lays it out on a phone: each value beside its name, top to bottom
            LayoutCheck.settle(1500);
            assertEquals("the snapshot as laid out is flagged", 0, LayoutCheck.dump("snapshot", snapshot.getRootView()));
            int[] values = {R.id.txtSnapshotBid, R.id.txtSnapshotAsk, R.id.txtSnapshotLast, R.id.txtSnapshotBidSize, R.id.txtSnapshotAskSize,
                R.id.txtSnapshotLastSize, R.id.txtSnapshotChange, R.id.txtSnapshotChangePercent, R.id.txtSnapshotHigh, R.id.txtSnapshotLow,
                R.id.txtSnapshotVolume, R.id.txtSnapshotUpdated};
            int[] names = {R.string.bid, R.string.ask, R.string.wl_last, R.string.qi_size_bid, R.string.qi_size_ask, R.string.qi_size_last,
                R.string.qi_change, R.string.qi_change_percent, R.string.qi_high, R.string.qi_low, R.string.qi_volume, R.string.time_and_sales_time};
            int[] at = new int[2];
            for (int i = 0, top = -1; i < values.length; i++, top = at[1]) {
                TextView value = snapshot.findViewById(values[i]), name = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
                assertEquals(c.get().getString(names[i]), name.getText().toString());
                PayoffChartTest.besideItsName(name, value);
                name.getLocationInWindow(at);
                assertTrue(name.getText() + " under the one before", at[1] > top);
            }
        }
    }
}
