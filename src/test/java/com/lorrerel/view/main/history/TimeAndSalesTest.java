package com.lorrerel.view.main.history;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorrerel.LayoutCheck;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.HistoryItem;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubMarket;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.customViews.InstrumentGroupView;
import com.lorrerel.view.main.lookup.adapter.DetailsView;
import com.lorrerel.view.main.marketdepth.MarketDepthFragment;
import com.lorrerel.view.main.marketdepth.MarketDepthTest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Time & Sales: the side menu's entry opens it, and a symbol chosen in its lookup adds its trades; the depth
 * screen's title opens it with the symbol's trades, the stand-in's history of the day newest first (100 at most), and the
 * trades that follow arrive on top.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAndSalesTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The stand-in's trades of the instrument since the day's start in the server's time zone, the last 100 at most. */
    private static int daysTrades(StubMarket market, StubServerData.Instrument instrument) {
        Calendar day = Calendar.getInstance(ServerApi.Instance.getConnectionManager().getTimeZone());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        return market.trades(instrument, day.getTimeInMillis(), System.currentTimeMillis(), 100).size();
    }

    @Test
    public void theDepthTitleOpensTheSymbolsTradesNewestFirst() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            // the second row's symbol (GBPUSD): its trades alone, whatever else is subscribed
            MarketDepthFragment depth = MarketDepthTest.openDepth(c, 1);
            SymbolInfo symbol = MarketDepthTest.symbol(c, 1);
            depth.requireView().findViewById(R.id.includeSymbolInfo).performClick();
            FragmentManager fm = c.get().getSupportFragmentManager();
            // the history asks from the day's start: the day's last 100 trades (fewer just after midnight)
            StubMarket market = StubTradingServer.shared().getMarket();
            StubServerData.Instrument instrument = StubServerData.load().instrument((int) symbol.getSymbolId().getInstrumentId());
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, TimeAndSalesFragment.class) != null
                    && MarketDepthTest.shown(fm, TimeAndSalesFragment.class).getPresenter().getHistoryItems().size() == daysTrades(market, instrument)));
            TimeAndSalesFragment screen = MarketDepthTest.shown(fm, TimeAndSalesFragment.class);
            List<HistoryItem> trades = new ArrayList<>(screen.getPresenter().getHistoryItems());
            assertTrue(trades.size() <= 100);
            assertTrue(trades.stream().allMatch(trade -> symbol.getSymbolId().equals(trade.getSymbolId())));
            // each row names the symbol
            RecyclerView rows = TradingUi.laidOut(screen.requireView().findViewById(R.id.timeAndSalesList), 1920);
            assertEquals(instrument.symbol, ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.symbolName)).getText().toString());
            assertTrue(trades.stream().anyMatch(trade -> trade.getAmount() != null && trade.getAmount() > 0));
            for (int i = 1; i < trades.size(); i++) {
                assertTrue(trades.get(i).getTime() <= trades.get(i - 1).getTime());
            }
            long last = trades.get(0).getTime();
            assertTrue(waitForOnMain(() -> screen.getPresenter().getHistoryItems().get(0).getTime() > last));
        }
    }

    /** From the side menu: a symbol chosen in the lookup behind the screen's button adds its trades. */
    @Test
    public void theMenusEntryOpensTheScreenAndTheLookupAddsASymbolsTrades() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            TradingUi.tap(c.get(), R.id.id_menu_time_and_sales);
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, TimeAndSalesFragment.class) != null));
            TimeAndSalesFragment screen = MarketDepthTest.shown(fm, TimeAndSalesFragment.class);
            // on a phone a trade's price stands under the Price column's title, both shown whole as laid out
            RecyclerView trades = screen.requireView().findViewById(R.id.timeAndSalesList);
            assertTrue(waitForOnMain(() -> trades.getChildCount() > 0));
            LayoutCheck.settle(1500);
            int[] price = new int[2], title = new int[2];
            LayoutCheck.assertShown("a trade's price", trades.getChildAt(0).findViewById(R.id.price)).getLocationInWindow(price);
            TextView header = LayoutCheck.assertShown("the price's title", (TextView) ((ViewGroup) screen.requireView().findViewById(R.id.timeAndSalesHeader)).getChildAt(2));
            header.getLocationInWindow(title);
            assertEquals(c.get().getString(R.string.ol_price), header.getText().toString());
            assertEquals(title[0], price[0]);

            screen.requireView().findViewById(R.id.button).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ActiveTradingLookupFragment") != null));
            RecyclerView results = fm.findFragmentByTag("ActiveTradingLookupFragment").requireView().findViewById(R.id.instrumentList);
            assertTrue(waitForOnMain(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 1));
            // on a phone the lookup's back button stands above its results, shown whole as laid out
            LayoutCheck.settle(1500);
            int[] back = new int[2], list = new int[2];
            LayoutCheck.assertShown("the lookup's back button", fm.findFragmentByTag("ActiveTradingLookupFragment").requireView().findViewById(R.id.btnBack)).getLocationInWindow(back);
            results.getLocationInWindow(list);
            assertTrue(back[1] < list[1]);
            // the instrument types' tabs scroll: each name stands on one line, none broken mid-word
            InstrumentGroupView tabs = fm.findFragmentByTag("ActiveTradingLookupFragment").requireView().findViewById(R.id.tabHost);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.txtInstrument);
                assertEquals(name.getText().toString(), 1, name.getLayout().getLineCount());
                assertEquals(name.getText().length(), name.getLayout().getLineEnd(0));
            }
            TradingUi.laidOut(results, 1920);
            SymbolId added = null;
            for (int i = 0; i < results.getAdapter().getItemCount() && added == null; i++) {
                RecyclerView.ViewHolder row = results.findViewHolderForAdapterPosition(i);
                if (row instanceof DetailsView.DetailsViewHolder
                        && "GLBX".equals(((DetailsView.DetailsViewHolder) row).getItem().getInstrument().getName())) {
                    added = ((DetailsView.DetailsViewHolder) row).getItem().getSymbolId();
                    row.itemView.findViewById(R.id.lookupContainer).performClick();
                }
            }
            SymbolId glbx = added;
            assertTrue(waitForOnMain(() -> screen.getPresenter().getHistoryItems().stream().anyMatch(t -> glbx.equals(t.getSymbolId()))));
            assertTrue(screen.getPresenter().getHistoryItems().size() <= 100);
        }
    }
}
