package com.lorrerel.view.main.chart;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.Timeframe;
import com.lorrerel.utils.enums.WatermarkMode;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.lookup.adapter.DetailsView;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import com.lorrerel.view.symbols.adapter.SymbolListAdapter;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chart: a watchlist row's tap makes its symbol the one the chart shown with the watchlist shows, with
 * the stand-in's bars of that symbol at the saved interval, priced on a scale at its right; another interval from the
 * interval list loads bars of that length.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartScreenTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The last added screen of the type (a new chart is added over the one it replaces). */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        T shown = null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) shown = type.cast(f);
        }
        return shown;
    }

    /** The list laid out at a phone's size, so its rows exist. */
    private static View row(RecyclerView list, int position) {
        return TradingUi.laidOut(list, 1920).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The chart as the user opens it on a phone: the chart shown with the watchlist follows a tap on the watchlist's
     * second row, and shows that symbol's bars.
     */
    public static ChartFragment open(ActivityController<MainActivity> c) throws Exception {
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> shown(fm, WatchlistFragment.class) != null));
        RecyclerView quotes = shown(fm, WatchlistFragment.class).requireView().findViewById(R.id.quoteList);
        assertTrue(waitForOnMain(() -> quotes.getAdapter() != null && quotes.getAdapter().getItemCount() > 1));
        View second = row(quotes, 1);
        SymbolInfo symbol = ((SymbolListAdapter.SymbolViewHolder) quotes.getChildViewHolder(second)).item.getSymbol();
        assertTrue(waitForOnMain(() -> symbol.getQuote().getBid() > 0));
        assertTrue(waitForOnMain(() -> shown(fm, ChartFragment.class) != null));
        second.findViewById(R.id.container).performClick();
        assertTrue(waitForOnMain(() -> shown(fm, ChartFragment.class) != null
                && symbol.getSymbolId().equals(chart(shown(fm, ChartFragment.class)).getSymbolID())));
        ChartFragment screen = shown(fm, ChartFragment.class);
        assertTrue(waitForOnMain(() -> bars(chart(screen)).size() > 10));
        return screen;
    }

    public static ProChart chart(ChartFragment screen) {
        return screen.requireView().findViewById(R.id.proChart);
    }

    public static List<ChartBar> bars(ProChart chart) {
        ChartDataManager manager = chart.getDataManager();
        return manager == null ? List.of() : manager.getNonEmptyCashArray();
    }

    @Test
    public void aWatchlistSymbolsChartShowsItsBars() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = open(c);
            ProChart chart = chart(screen);
            // on a phone the symbol's quote list and the chart stand whole on the screen
            LayoutCheck.settle(1500);
            RecyclerView quotes = LayoutCheck.assertShown("the quote list", screen.requireView().findViewById(R.id.lstL1Data));
            LayoutCheck.assertShown("its first quote", quotes.getChildAt(0));
            LayoutCheck.assertShown("the chart", chart);
            // drawn over none of its height: the order sheet the screen draws over it, closed, lies below it
            Rect drawn = new Rect(), sheet = new Rect();
            chart.getGlobalVisibleRect(drawn);
            assertFalse(sheet.toShortString(), screen.requireView().findViewById(R.id.bottomSheetLayout).getGlobalVisibleRect(sheet) && Rect.intersects(drawn, sheet));
            SymbolInfo symbol = (SymbolInfo) ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos().get(chart.getSymbolID());
            // the bars are the symbol's own: the last close lies at its quote
            List<ChartBar> bars = bars(chart);
            double bid = symbol.getQuote().getBid();
            assertEquals(bid, bars.get(bars.size() - 1).getClose(), bid * 0.005);
            assertEquals(chart.getAggregationType().getPeriod() * 60_000L, bars.get(bars.size() - 1).getStartTime() - bars.get(bars.size() - 2).getStartTime());
            // the price scale: a strip of its own at the chart's right, beside the plot, whose labels (the texts drawn
            // in it) read prices of the plot's range, each whole in the strip
            ChartRenderer window = chart.getMainWindow();
            RectF scale = window.getPriceScaleRenderer().getBounds();
            assertTrue(scale.toShortString(), scale.width() > 0 && Math.abs(scale.right - chart.getWidth()) < 1 && window.getPlotRect().right == scale.left);
            Canvas canvas = new Canvas();
            chart.draw(chart.getPriceScaleLayer(), canvas);
            ShadowCanvas drawnTexts = Shadow.extract(canvas);
            int prices = 0;
            for (int i = 0; i < drawnTexts.getTextHistoryCount(); i++) {
                ShadowCanvas.TextHistoryEvent label = drawnTexts.getDrawnTextEvent(i);
                if (label.x <= scale.left || label.y < scale.top || label.y > scale.bottom) continue;
                prices++;
                double price = Double.parseDouble(label.text.replace(",", ""));
                assertTrue(label.text, price > window.getMin() && price < window.getMax());
                assertTrue(label.text, label.x <= scale.right && label.x - label.paint.measureText(label.text) >= scale.left);
            }
            assertTrue(prices > 0);
        }
    }

    /**
     * On a phone the chart opened with the watchlist takes its place: its buttons show their words whole, the watchlist
     * is not laid out under it, and the chart's back button shows the watchlist again.
     */
    @Test
    public void onAPhoneTheChartTakesTheWatchlistsPlaceUntilBack() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            View chart = shown(fm, ChartFragment.class).requireView();
            View watchlist = shown(fm, WatchlistFragment.class).requireView();
            LayoutCheck.settle(1500);
            for (int id : new int[]{R.id.btnChartCrossHair, R.id.btnChartDrawings, R.id.btnChartIndicators, R.id.btnCreateOrder, R.id.btnOpenChartMenu}) {
                TradingUi.art(c.get().getResources().getResourceEntryName(id), (ImageButton) chart.findViewById(id));
            }
            assertFalse(watchlist.isShown());
            LayoutCheck.assertShown("the back button", chart.findViewById(R.id.btnBack)).performClick();
            LayoutCheck.settle(1500);
            assertNull(shown(fm, ChartFragment.class));
            LayoutCheck.assertShown("the watchlist's first row", ((RecyclerView) watchlist.findViewById(R.id.quoteList)).getChildAt(0));
        }
    }

    /**
     * The full chart of a symbol not in the list: its row's chart action in the watchlist's lookup opens it in the
     * watchlist's place, and one back shows the list again.
     */
    @Test
    public void theLookupRowsChartActionOpensItsChart() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> shown(fm, WatchlistFragment.class) != null && shown(fm, ChartFragment.class) != null));
            WatchlistFragment watchlist = shown(fm, WatchlistFragment.class);
            watchlist.requireView().findViewById(R.id.searchView).performClick();
            FragmentManager children = watchlist.getChildFragmentManager();
            assertTrue(waitForOnMain(() -> children.findFragmentByTag("ActiveTradingLookupFragment") != null));
            RecyclerView results = children.findFragmentByTag("ActiveTradingLookupFragment").requireView().findViewById(R.id.instrumentList);
            assertTrue(waitForOnMain(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 1));
            TradingUi.laidOut(results, 1920);
            SymbolId glbx = null;
            for (int i = 0; i < results.getAdapter().getItemCount() && glbx == null; i++) {
                RecyclerView.ViewHolder row = results.findViewHolderForAdapterPosition(i);
                if (row instanceof DetailsView.DetailsViewHolder
                        && "GLBX".equals(((DetailsView.DetailsViewHolder) row).getItem().getInstrument().getName())) {
                    glbx = ((DetailsView.DetailsViewHolder) row).getItem().getSymbolId();
                    row.itemView.findViewById(R.id.swipe_item_chart).performClick();
                }
            }
            SymbolId chosen = glbx;
            assertTrue(waitForOnMain(() -> shown(fm, ChartFragment.class) != null
                    && chosen.equals(chart(shown(fm, ChartFragment.class)).getSymbolID()) && bars(chart(shown(fm, ChartFragment.class))).size() > 10));
            // its data source's quotes, opened: the bid under its row's title, shown whole as laid out
            FragmentManager panels = shown(fm, ChartFragment.class).getChildFragmentManager();
            assertTrue(waitForOnMain(() -> panels.findFragmentByTag("SnapshotFragment") != null && panels.findFragmentByTag("SnapshotFragment").getView() != null));
            View quote = panels.findFragmentByTag("SnapshotFragment").requireView();
            quote.findViewById(R.id.btnOpen).performClick();
            LayoutCheck.settle(1500);
            View bid = LayoutCheck.assertShown("the bid", quote.findViewById(R.id.txtValueBidPrice));
            TextView title = LayoutCheck.assertShown("the bid's title", (TextView) ((ViewGroup) bid.getParent()).getChildAt(0));
            assertEquals(c.get().getString(R.string.bid), title.getText().toString());
            assertFalse(watchlist.requireView().isShown());
            c.get().getOnBackPressedDispatcher().onBackPressed();
            LayoutCheck.settle(1500);
            assertNull(shown(fm, ChartFragment.class));
            LayoutCheck.assertShown("the watchlist's first row", ((RecyclerView) watchlist.requireView().findViewById(R.id.quoteList)).getChildAt(0));
        }
    }

    /** The stand-in serves no symbol logo: once its request fails, the logo watermark still shows the generated icon. */
    @Test
    public void aFailedLogoKeepsTheWatermarksIcon() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ProChart chart = chart(open(c));
            AppSettings.INSTANCE.getChartSettings().setWatermarkMode(WatermarkMode.LOGO);
            LayoutCheck.settle(2000);
            assertNotNull(chart.getWatermarkLogo());
        } finally {
            AppSettings.INSTANCE.getChartSettings().setWatermarkMode(WatermarkMode.SYMBOL);
        }
    }

    @Test
    public void anotherIntervalLoadsBarsOfThatLength() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = open(c);
            ProChart chart = chart(screen);
            TextView interval = screen.requireView().findViewById(R.id.txtAggregation);
            Timeframe next = chart.getAggregationType() == Timeframe.H1 ? Timeframe.MIN15 : Timeframe.H1;
            interval.performClick();
            RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvItems);
            row(rows, next.ordinal()).performClick();

            assertEquals(next, chart.getAggregationType());
            assertEquals(next, AppSettings.INSTANCE.getChartSettings().getAggregationType());
            assertEquals(c.get().getString(next.getStringResId()), interval.getText().toString());
            long length = next.getPeriod() * 60_000L;
            assertTrue(waitForOnMain(() -> bars(chart).size() > 10 && chart.getDataManager().getTimeFrame() == next.getPeriod()));
            List<ChartBar> bars = bars(chart);
            assertEquals(length, bars.get(bars.size() - 1).getStartTime() - bars.get(bars.size() - 2).getStartTime());
            // each bar is built from the minute bars within it: it spans their prices and the last closes at the quote
            for (ChartBar bar : bars) {
                assertTrue(bar.getHigh() >= Math.max(bar.getOpen(), bar.getClose()) && bar.getLow() <= Math.min(bar.getOpen(), bar.getClose()));
            }
            double bid = ((SymbolInfo) ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos().get(chart.getSymbolID())).getQuote().getBid();
            assertEquals(bid, bars.get(bars.size() - 1).getClose(), bid * 0.005);
        }
    }
}
