package com.lorrerel.view.main.watchlist;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.LayoutCheck;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.models.lists.FavoriteKey;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.lookup.adapter.DetailsView;
import com.lorrerel.view.symbols.adapter.SymbolListAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Watchlist: the trading UI opens on the user's lists saved at the stand-in (demo's Main and Options), the
 * first of them with moving quotes; the list menu adds a named list, the lookup's tap adds a symbol to it, the stand-in
 * keeps it, and the lists are there again at the next sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {
    private StubBook book;
    /** demo's lists saved at the stand-in before the test, put back after it (other tests open on them). */
    private String standInLists;

    @Before
    public void keepLists() throws Exception {
        book = StubTradingServer.shared().getBook();
        standInLists = book.settings(1).get("userlists");
    }

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
        book.saveSetting(1, "userlists", standInLists);
    }

    /** The symbols of demo's list of the name as the stand-in keeps it, or null. */
    private List<SymbolId> storedList(String name) {
        Map<Integer, InstrumentGroup> lists = new Gson().fromJson(book.settings(1).get("userlists"), new TypeToken<Map<Integer, InstrumentGroup>>() { }.getType());
        for (InstrumentGroup list : lists.values()) {
            if (name.equals(list.getName())) return list.getSymbols().stream().map(k -> new FavoriteKey(k).toSymbolId()).collect(Collectors.toList());
        }
        return null;
    }

    /** The names of the lists the list menu shows, its rows as its dialog lays them out (the menu closed again). */
    private static List<String> menuNames(WatchlistFragment screen) throws Exception {
        screen.requireView().findViewById(R.id.btnCustomList).performClick();
        LayoutCheck.settle(500);
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView lists = menu.findViewById(R.id.lists);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lists.getChildCount(); i++) {
            names.add(LayoutCheck.assertShown("the list menu's row " + i, (TextView) lists.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        menu.dismiss();
        return names;
    }

    /** The symbols of the quote list's rows shown whole on the phone, top down. */
    private static List<String> shownRows(WatchlistFragment screen) throws Exception {
        LayoutCheck.settle(1500);
        RecyclerView quotes = screen.requireView().findViewById(R.id.quoteList);
        List<String> names = new ArrayList<>();
        android.graphics.Rect visible = new android.graphics.Rect();
        for (int i = 0; i < quotes.getChildCount(); i++) {
            View row = quotes.getChildAt(i);
            if (row.getGlobalVisibleRect(visible) && visible.height() == row.getHeight()) {
                names.add(((SymbolListAdapter.SymbolViewHolder) quotes.getChildViewHolder(row)).item.getSymbol().getName());
            }
        }
        return names;
    }

    private static WatchlistFragment screen(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof WatchlistFragment && f.isAdded()) return (WatchlistFragment) f;
        }
        return null;
    }

    private static WatchlistFragment shown(ActivityController<MainActivity> c) throws Exception {
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> screen(fm) != null && !screen(fm).getPresenter().getSymbols().isEmpty()));
        return screen(fm);
    }

    private static List<String> names(WatchlistFragment screen) {
        return screen.getPresenter().getSymbols().stream().map(SymbolInfo::getName).collect(Collectors.toList());
    }

    private static String subtitle(WatchlistFragment screen) {
        return ((TextView) screen.requireView().findViewById(R.id.txtCustomList)).getText().toString();
    }

    /** The list menu (the list name's button) and its row of the given position. */
    private static View menuRow(WatchlistFragment screen, int position) {
        screen.requireView().findViewById(R.id.btnCustomList).performClick();
        RecyclerView lists = TradingUi.laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.lists), 1920);
        return lists.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The lookup's row of ESZ6 among the rows it lays out, or null. */
    private static View future(RecyclerView results) {
        for (int i = 0; i < results.getChildCount(); i++) {
            RecyclerView.ViewHolder row = results.getChildViewHolder(results.getChildAt(i));
            if (row instanceof DetailsView.DetailsViewHolder
                    && "ESZ6".equals(((DetailsView.DetailsViewHolder) row).getItem().getInstrument().getName())) return row.itemView;
        }
        return null;
    }

    @Test
    public void aNamedListGetsASymbolFromTheLookupAndIsThereAtTheNextSignIn() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            WatchlistFragment screen = shown(c);
            // the stand-in's saved lists: demo's Main is shown
            assertEquals("Main", subtitle(screen));
            assertEquals(List.of("EURUSD", "GBPUSD", "USDJPY"), names(screen));
            SymbolInfo first = screen.getPresenter().getSymbols().get(0);
            long time = first.getQuote().getLastUpdateTime();
            assertTrue(waitForOnMain(() -> first.getQuote().getLastUpdateTime() > time && first.getQuote().getBid() > 0));
            // on a phone the list shows more than one row, each row's order entry button whole (back from the chart opened with it)
            c.get().onBackPressed();
            assertEquals(List.of("EURUSD", "GBPUSD", "USDJPY"), shownRows(screen));
            assertEquals(List.of("Main", "Options"), menuNames(screen));
            RecyclerView rows = screen.requireView().findViewById(R.id.quoteList);
            for (int i = 0; i < 2; i++) {
                LayoutCheck.assertShown("row " + i + "'s body (its tap opens the symbol)", rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.container));
                LayoutCheck.assertShown("row " + i + "'s order entry", rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btnOrderEntry));
            }

            // the list menu's add button asks for the name, and the new list is the one shown, empty
            LayoutCheck.assertShown("the list chooser", screen.requireView().findViewById(R.id.btnCustomList)).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.addListButton).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.edText)).setText("Stocks");
            input.findViewById(R.id.btnConfirm).performClick();
            assertTrue(waitForOnMain(() -> screen.getPresenter().getSymbols().isEmpty()));
            assertEquals("Stocks", subtitle(screen));
            // the chart opened with the empty list shows its placeholder, titled Chart
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ChartFragment") != null && fm.findFragmentByTag("ChartFragment").isResumed()));
            LayoutCheck.settle(1500);
            View chart = fm.findFragmentByTag("ChartFragment").requireView();
            LayoutCheck.assertShown("the chart's placeholder", chart.findViewById(R.id.placeholder));
            assertEquals(c.get().getString(R.string.chart), LayoutCheck.assertShown("the chart's title", (TextView) chart.findViewById(R.id.txtTitle)).getText().toString());

            // back from the chart, the search box opens the lookup over the list; the future typed, a tap on its row as
            // the lookup lays it out adds it to the list and closes the lookup
            c.get().onBackPressed();
            LayoutCheck.settle(1500);
            LayoutCheck.assertShown("the search box", screen.requireView().findViewById(R.id.searchView)).performClick();
            FragmentManager children = screen.getChildFragmentManager();
            assertTrue(waitForOnMain(() -> children.findFragmentByTag("ActiveTradingLookupFragment") != null));
            View lookup = children.findFragmentByTag("ActiveTradingLookupFragment").requireView();
            RecyclerView results = lookup.findViewById(R.id.instrumentList);
            assertTrue(waitForOnMain(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 1));
            ((EditText) lookup.findViewById(R.id.edSearchView)).setText("ESZ6");
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            assertTrue(waitForOnMain(() -> future(results) != null));
            LayoutCheck.assertShown("the future's row", future(results).findViewById(R.id.lookupContainer)).performClick();
            assertTrue(waitForOnMain(() -> names(screen).equals(List.of("ESZ6"))));
            assertNull(children.findFragmentByTag("ActiveTradingLookupFragment"));
            // the stand-in keeps the new list with the future
            SymbolId future = screen.getPresenter().getSymbols().get(0).getSymbolId();
            assertTrue(waitForOnMain(() -> List.of(future).equals(storedList("Stocks"))));
        }
        ServerApi.Instance.getConnectionManager().logout();

        try (ActivityController<MainActivity> c = TradingUi.reopen()) {
            WatchlistFragment screen = shown(c);
            assertEquals(List.of("ESZ6"), names(screen));
            assertEquals("Stocks", subtitle(screen));
            // the future's row offers its depth (the stand-in grants CME level 3)
            RecyclerView quotes = screen.requireView().findViewById(R.id.quoteList);
            assertTrue(waitForOnMain(() -> TradingUi.laidOut(quotes, 1920).findViewHolderForAdapterPosition(0) != null
                    && quotes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMarketDepth).getVisibility() == View.VISIBLE));
            // the stand-in's lists are there too (before "Stocks" by name): choosing Main in the menu shows its symbols again
            assertEquals(List.of("Main", "Options", "Stocks"), menuNames(screen));
            menuRow(screen, 0).performClick();
            assertTrue(waitForOnMain(() -> names(screen).equals(List.of("EURUSD", "GBPUSD", "USDJPY"))));
        }
    }

    @Test
    public void aListIsDeletedOnlyWhileAnotherRemains() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            WatchlistFragment screen = shown(c);
            String name = subtitle(screen);
            // the stand-in's second list (Options) is removed once confirmed, and the stand-in keeps Main alone
            menuRow(screen, 1).findViewById(R.id.btnRemove).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> storedList("Options") == null && storedList(name) != null));

            // the only list: its remove button tells why it stays
            menuRow(screen, 0).findViewById(R.id.btnRemove).performClick();
            assertEquals(ResourceStrings.instance.getString(R.string.alert_watchlist_delete_last_list),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
            assertEquals(1, ServerApi.Instance.getRepositoryManager().getDataCache().getUserListsMap().size());

            // with a second list, the first is removed once confirmed, and the second is shown
            screen.requireView().findViewById(R.id.btnCustomList).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.addListButton).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.edText)).setText("Z list");
            input.findViewById(R.id.btnConfirm).performClick();
            assertTrue(waitForOnMain(() -> "Z list".equals(subtitle(screen))));
            menuRow(screen, 0).performClick();
            assertTrue(waitForOnMain(() -> name.equals(subtitle(screen))));
            menuRow(screen, 0).findViewById(R.id.btnRemove).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> "Z list".equals(subtitle(screen))));
            assertEquals(1, ServerApi.Instance.getRepositoryManager().getDataCache().getUserListsMap().size());
        }
    }

    @Test
    public void aListAddedAfterARemovalKeepsTheListsBeforeIt() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            WatchlistFragment screen = shown(c);
            // a new list A, then Main (the menu's second row, after A by name) removed once confirmed
            screen.requireView().findViewById(R.id.btnCustomList).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.addListButton).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.edText)).setText("A list");
            input.findViewById(R.id.btnConfirm).performClick();
            assertTrue(waitForOnMain(() -> "A list".equals(subtitle(screen)) && storedList("A list") != null));
            menuRow(screen, 1).findViewById(R.id.btnRemove).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> storedList("Main") == null));

            // a list added next is kept beside A and Options, at the app and at the stand-in
            screen.requireView().findViewById(R.id.btnCustomList).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.addListButton).performClick();
            input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.edText)).setText("B list");
            input.findViewById(R.id.btnConfirm).performClick();
            assertTrue(waitForOnMain(() -> "B list".equals(subtitle(screen)) && storedList("B list") != null));
            assertEquals(3, ServerApi.Instance.getRepositoryManager().getDataCache().getUserListsMap().size());
            assertTrue(storedList("A list") != null && storedList("Options") != null);
        }
    }

    /** The heatmap button (shown while the server offers the heatmap; the stand-in does not) opens the heatmap. */
    @Test
    public void theHeatmapButtonOpensTheHeatmap() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            shown(c).requireView().findViewById(R.id.btnHeatmap).performClick();
            assertTrue(waitForOnMain(() -> c.get().getSupportFragmentManager().findFragmentByTag("HeatmapFragment") != null));
        }
    }
}
