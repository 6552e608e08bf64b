package com.lorrerel.view.main.chart;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.IntentExtra;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import com.lorrerel.view.symbols.adapter.SymbolListAdapter;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The chart (job C1): a watchlist row's tap makes its symbol the current one and the Charts link opens its chart, which
 * shows the stand-in's bars of that symbol at the saved interval.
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<ChartBar> bars(ProChart chart) {
        ChartDataManager manager = chart.getDataManager();
        return manager == null ? List.of() : manager.getNonEmptyCashArray();
    }

    @Test
    public void aWatchlistSymbolsChartShowsItsBars() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> shown(fm, WatchlistFragment.class) != null));
            RecyclerView quotes = shown(fm, WatchlistFragment.class).requireView().findViewById(R.id.quoteList);
            assertTrue(waitForOnMain(() -> quotes.getAdapter() != null && quotes.getAdapter().getItemCount() > 1));
            View second = row(quotes, 1);
            SymbolInfo symbol = ((SymbolListAdapter.SymbolViewHolder) quotes.getChildViewHolder(second)).item.getSymbol();
            assertTrue(waitForOnMain(() -> symbol.getQuote().getBid() > 0));
            second.findViewById(R.id.container).performClick();

            c.newIntent(new Intent().putExtra(IntentExtra.PANEL_ACTION.getKey(), "9"));
            assertTrue(waitForOnMain(() -> shown(fm, ChartFragment.class) != null
                    && symbol.getSymbolId().equals(((ProChart) shown(fm, ChartFragment.class).requireView().findViewById(R.id.proChart)).getSymbolID())));
            ProChart chart = shown(fm, ChartFragment.class).requireView().findViewById(R.id.proChart);
            assertTrue(waitForOnMain(() -> bars(chart).size() > 10));
            assertEquals(symbol.getSymbolId(), chart.getSymbolID());
            // the bars are the symbol's own: the last close lies at its quote
            List<ChartBar> bars = bars(chart);
            double bid = symbol.getQuote().getBid();
            assertEquals(bid, bars.get(bars.size() - 1).getClose(), bid * 0.005);
            assertEquals(chart.getAggregationType().getPeriod() * 60_000L, bars.get(bars.size() - 1).getStartTime() - bars.get(bars.size() - 2).getStartTime());
        }
    }
}
