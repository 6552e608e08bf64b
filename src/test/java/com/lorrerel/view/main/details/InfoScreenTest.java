/*
 * Drives the trading UI from the watchlist to a symbol's specification screen. The test taps the
 * first quote, moves on to the chart, taps the chart's symbol header and then reads the
 * InfoFragment's expandable list through rows(). rows() rebuilds every child row from the adapter
 * rather than from the screen. Each step polls with waitForOnMain because the screens appear
 * asynchronously. The @After method closes any dialog and logs out, so the next test starts with a
 * new session.
 */
package com.lorrerel.view.main.details;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.IntentExtra;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.chart.ChartFragment;
import com.lorrerel.view.main.marketdepth.MarketDepthTest;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import com.lorrerel.view.symbols.adapter.SymbolListAdapter;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Instrument info: the chart's symbol header opens the symbol's specification, its sections expanded, each row
 * a title and the symbol's value; a section's header folds it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {

    @After
    public void logout() {
        // Dialogs are dismissed before the logout, so no dialog opened here stays up for a later
        // test.
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** Each shown row's title and value, as the list's adapter lays them out. */
    private static Map<String, String> rows(ExpandableListView list) {
        // A LinkedHashMap keeps the adapter's group-then-child order; a title that appears twice
        // keeps only its last value.
        Map<String, String> rows = new LinkedHashMap<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int i = 0; i < adapter.getChildrenCount(g); i++) {
                // Passing null as the convertView asks the adapter for a new row rather than a
                // recycled one; the row's two texts are then found by tag, not by id.
                View row = adapter.getChildView(g, i, false, null, list);
                rows.put(((TextView) row.findViewWithTag("txtTitle")).getText().toString(),
                        ((TextView) row.findViewWithTag("txtData")).getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void theChartsSymbolHeaderOpensItsSpecification() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, WatchlistFragment.class) != null));
            RecyclerView quotes = MarketDepthTest.shown(fm, WatchlistFragment.class).requireView().findViewById(R.id.quoteList);
            assertTrue(waitForOnMain(() -> quotes.getAdapter() != null && quotes.getAdapter().getItemCount() > 1));
            // The list is laid out first, since findViewHolderForAdapterPosition returns null for
            // a position that has no bound view.
            View first = TradingUi.laidOut(quotes, 1920).findViewHolderForAdapterPosition(0).itemView;
            // The symbol is captured from the row's holder before the tap, so the later check on
            // the specification compares against the same instrument.
            SymbolInfo symbol = ((SymbolListAdapter.SymbolViewHolder) quotes.getChildViewHolder(first)).item.getSymbol();
            first.findViewById(R.id.container).performClick();
            // The new intent carries the PANEL_ACTION extra with the value "9"; the wait after it
            // expects a ChartFragment to be shown.
            c.newIntent(new Intent().putExtra(IntentExtra.PANEL_ACTION.getKey(), "9"));
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, ChartFragment.class) != null));

            MarketDepthTest.shown(fm, ChartFragment.class).requireView().findViewById(R.id.includeSymbolInfo).performClick();
            assertTrue(waitForOnMain(() -> MarketDepthTest.shown(fm, InfoFragment.class) != null));
            ExpandableListView list = MarketDepthTest.shown(fm, InfoFragment.class).requireView().findViewById(R.id.containerExpantableListInfo);
            // The groups arrive asynchronously; only once there is at least one does the loop
            // check that every group starts expanded.
            assertTrue(waitForOnMain(() -> list.getExpandableListAdapter().getGroupCount() > 0));
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                assertTrue(list.isGroupExpanded(g));
            }
            Map<String, String> rows = rows(list);
            // The map's text is the failure message, so a miss prints every title and value that
            // was read.
            assertTrue(rows.toString(), rows.containsValue(symbol.getDescription()));

            // a tap on a section's header folds it and turns its arrow
            TradingUi.laidOut(list, 1920);
            // After layout, child 0 of the list is the first group's header, and performItemClick
            // with position 0 toggles that group.
            View header = list.getChildAt(0);
            list.performItemClick(header, 0, list.getItemIdAtPosition(0));
            assertFalse(list.isGroupExpanded(0));
            // The indicator's drawable must have been created from ic_arrow_right, which
            // Robolectric's shadow of the drawable reports.
            assertEquals(R.drawable.ic_arrow_right,
                    shadowOf(((ImageView) header.findViewById(R.id.imgIndicator)).getDrawable()).getCreatedFromResId());
        }
    }
}
