package com.lorrerel.view.main.algorithm;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.LayoutCheck;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubMarket;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orderentry.OrderEntryFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.LongStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Most traded: the side menu's entry opens the stand-in's most traded ranking; a row's trade button opens the
 * order ticket for its instrument.
 */
@RunWith(RobolectricTestRunner.class)
public class MostTradedTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The trades column of each row, as shown. */
    private static List<String> trades(RecyclerView rows) {
        List<String> trades = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            trades.add(((InstrumentViewHolder) TradingUi.laidOut(rows, 20000).findViewHolderForAdapterPosition(i)).getBinding().txtThirdColumn.getText().toString());
        }
        return trades;
    }

    @Test
    public void theMenusEntryListsTheRankingAndItsTradeButtonOpensTheTicket() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            TradingUi.tap(c.get(), R.id.id_menu_most_traded);
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("MostTradedFragment") instanceof AlgorithmFragment));
            Fragment screen = fm.findFragmentByTag("MostTradedFragment");
            assertTrue(screen.requireView().isShown());
            RecyclerView rows = screen.requireView().findViewById(R.id.lstItems);
            assertTrue(waitForOnMain(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
            // most traded first: as soon as every row's trades are in, the first list's rows run down by the day volumes the
            // app received (the quotes' trades), with no tab tapped, each the stand-in's within the last 10 s (it streams a
            // quote a second, two instruments' volumes may cross in between, and on a loaded machine the quote the app holds
            // may be 2 s old and more; a volume moves only on a trade, 5 to 11 s apart, so whole seconds catch each value)
            StubServerData data = StubServerData.load();
            StubMarket market = StubTradingServer.shared().getMarket();
            long opened = System.currentTimeMillis();
            assertTrue(waitForOnMain(() -> {
                long now = System.currentTimeMillis();
                // each instrument trades at least every 11 s: after 12 s each row's count has moved since it was first drawn
                if (now < opened + 12_000) return false;
                List<String> shown = trades(rows);
                if (!shown.stream().allMatch(trades -> trades.matches("[0-9]+"))) return false;
                List<Double> volumes = new ArrayList<>();
                for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                    String name = ((InstrumentViewHolder) TradingUi.laidOut(rows, 20000).findViewHolderForAdapterPosition(i)).getBinding().txtFirstColumn.getText().toString();
                    StubServerData.Instrument instrument = data.instrument(name);
                    Double received = ServerApi.Instance.getExecutor().getDataCache().getSymbols().values().stream()
                            .filter(s -> s.getInstrument() != null && s.getInstrument().getInstrumentId() == instrument.id)
                            .map(s -> s.getInstrument().getVolume()).findFirst().orElse(null);
                    if (received == null || LongStream.rangeClosed(0, 10).noneMatch(ago -> (long) market.quote(instrument, now - ago * 1000).volume == received)) return false;
                    // the trades shown are the count the app holds now
                    if (Long.parseLong(shown.get(i)) != received.longValue()) return false;
                    volumes.add(received);
                }
                for (int i = 1; i < volumes.size(); i++) if (volumes.get(i) > volumes.get(i - 1)) return false;
                return true;
            }));
            // a country's tab narrows the ranking
            TabLayout tabs = screen.requireView().findViewById(R.id.tabLayout);
            int all = rows.getAdapter().getItemCount();
            tabs.getTabAt(1).select();
            assertTrue(waitForOnMain(() -> rows.getAdapter().getItemCount() < all));
            tabs.getTabAt(0).select();
            assertTrue(waitForOnMain(() -> rows.getAdapter().getItemCount() == all));
            // on a phone a row shows its Add button and chart icon whole
            LayoutCheck.settle(1500);
            InstrumentViewHolder row = (InstrumentViewHolder) rows.findViewHolderForAdapterPosition(0);
            LayoutCheck.assertShown("Add", row.getBinding().btnWatchlist);
            LayoutCheck.assertShown("the chart icon", row.getBinding().btnChart);
            assertFalse(row.getBinding().txtFirstColumn.getText().toString().isEmpty());
            row.getBinding().btnOrderEntry.performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") instanceof OrderEntryFragment));
        }
    }
}
