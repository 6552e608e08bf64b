package com.lorrerel.investing.ui.instrumentinfo;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.chart.ChartFragment;
import com.lorrerel.investing.ui.instrumentProfile.InstrumentProfileFragment;
import com.lorrerel.investing.ui.quoteInfo.QuoteInfoFragment;
import com.lorrerel.investing.ui.watchlist.WatchlistAdapter;
import com.lorrerel.investing.ui.watchlist.WatchlistFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubMarket;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.investing.ui.orderentry.InvestingOrderEntryFragment;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.view.main.snapshot.SnapshotTest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The instrument page (the watchlist's lookup, opened by its Add, narrows to the exchange its Filter chooses and goes back by its back button): a tap on a watchlist row opens the symbol's page, which shows its chart, its quote in the
 * fields the app lists (the previous close and the day's high and low the stand-in sends among them) and its profile's rows, again when the user
 * comes back from the chart's buy; its chart's watchlist box takes the symbol off the list and back, from a first sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentInfoTest {
    private ActivityController<InvestingActivity> controller;
    private long start;

    @Before
    public void signInAndOpen() throws Exception {
        start = System.currentTimeMillis();
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    private <T extends Fragment> T section(Class<T> type) {
        for (Fragment fragment : InvestingUi.shown(controller).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    /** What the investing header reads: the symbol's name when it shows one, else its title. */
    private String header() {
        ViewGroup header = InvestingActivity.getBinding(controller.get()).accountInfoContainer;
        TextView symbol = header.findViewById(R.id.txtSymbolName);
        return (symbol.isShown() ? symbol : (TextView) header.findViewById(R.id.txtTitle)).getText().toString();
    }

    /** The instruments the lookup lists as found: the rows after its last section's title. */
    private static List<String> found(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : InvestingUi.rows(list, holder -> holder.itemView)) {
            TextView name = row.findViewById(R.id.txtInstrumentName);
            if (name == null) names.clear();
            else names.add(name.getText().toString());
        }
        return names;
    }

    /** The price a quote cell reads, NaN while it reads none. */
    private static double price(TextView cell) {
        String digits = cell.getText().toString().replaceAll("[^0-9.,-]", "").replace(',', '.');
        return digits.matches(".*[0-9].*") ? Double.parseDouble(digits) : Double.NaN;
    }

    @Test
    public void theChartsBoxTakesTheWatchlistsLastSymbolOffAndPutsItBack() throws Exception {
        // Each listed symbol's page, opened from its watchlist row, takes it off by the chart's box, the last one
        // too; the box then puts the last back on the emptied list
        InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(R.id.id_menu_alerts).performClick();
        List<SymbolInfo> watchlist = ServerApi.Instance.getRepositoryManager().getWatchlistManager().getInstruments();
        while (true) {
            assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof WatchlistFragment));
            RecyclerView list = InvestingUi.shown(controller).requireView().findViewById(R.id.list);
            assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
            WatchlistAdapter adapter = (WatchlistAdapter) list.getAdapter();
            WatchlistAdapter.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.bindViewHolder(row, i);
                if (watchlist.contains(row.getItem())) break;
            }
            String symbol = row.getItem().getName();
            row.getBinding().container.performClick();
            assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InstrumentInfoFragment && section(ChartFragment.class) != null));
            TextView box = LayoutCheck.assertShown("the watchlist box", section(ChartFragment.class).requireView().findViewById(R.id.chkWatchlist));
            box.performClick();
            LayoutCheck.settle(200);
            assertTrue(watchlist.stream().noneMatch(listed -> symbol.equals(listed.getName())));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (watchlist.isEmpty()) {
                box.performClick();
                LayoutCheck.settle(200);
                assertEquals(List.of(symbol), watchlist.stream().map(SymbolInfo::getName).collect(java.util.stream.Collectors.toList()));
                return;
            }
            controller.get().onBackPressed();
        }
    }

    @Test
    public void aWatchlistRowOpensTheInstrumentsChartQuoteAndProfile() throws Exception {
        InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(R.id.id_menu_alerts).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof WatchlistFragment));
        RecyclerView list = InvestingUi.shown(controller).requireView().findViewById(R.id.list);
        assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // the watchlist's Add opens the lookup, whose back button (its art and word) stands shown whole and goes back
        InvestingUi.shown(controller).requireView().findViewById(R.id.btnAction).performClick();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("InvestingLookupFragment") != null && fm.findFragmentByTag("InvestingLookupFragment").getView() != null));
        LayoutCheck.settle(500);
        // its Filter lists the exchanges, each box on one line beside its name; Edit all unticked and NYSE ticked, the
        // lookup finds NYSE's instruments only, in the order it found them among all
        RecyclerView found = fm.findFragmentByTag("InvestingLookupFragment").requireView().findViewById(R.id.instrumentList);
        List<String> all = found(found);
        OrdersScreenTest.tap(controller.get(), LayoutCheck.assertShown("the lookup's Filter",
                fm.findFragmentByTag("InvestingLookupFragment").requireView().findViewById(R.id.btnFilter)));
        Dialog filter = OrdersScreenTest.shownDialog();
        LayoutCheck.settle(500);
        assertEquals(0, LayoutCheck.dump("exchange filter", filter.getWindow().getDecorView()));
        RecyclerView exchanges = filter.findViewById(R.id.recyclerView);
        Map<String, View> boxes = new LinkedHashMap<>();
        for (int i = 0; i < exchanges.getChildCount(); i++) {
            int[] box = new int[2], name = new int[2];
            View check = LayoutCheck.assertShown("a box", exchanges.getChildAt(i).findViewById(R.id.chkSelected));
            TextView title = exchanges.getChildAt(i).findViewById(R.id.txtTitle);
            boxes.put(InvestingUi.word(title), check);
            check.getLocationInWindow(box);
            title.getLocationInWindow(name);
            assertTrue(title.getText() + "'s box beside it", box[1] < name[1] + title.getHeight() && name[1] < box[1] + check.getHeight()
                    && box[0] >= name[0] + title.getWidth());
        }
        // Edit all unticked and ticked again, then NYSE unticked and ticked again: every box ticked, Edit all's too
        String editAll = controller.get().getString(R.string.wl_edit_all);
        for (String box : List.of(editAll, editAll, "NYSE", "NYSE")) {
            OrdersScreenTest.tap(filter, boxes.get(box));
            LayoutCheck.settle(300);
        }
        assertTrue(((CheckBox) boxes.get(editAll)).isChecked());
        OrdersScreenTest.tap(filter, boxes.get(editAll));
        LayoutCheck.settle(300);
        OrdersScreenTest.tap(filter, boxes.get("NYSE"));
        LayoutCheck.settle(300);
        OrdersScreenTest.tap(filter, LayoutCheck.assertShown("the filter's close", filter.findViewById(R.id.closeButton)));
        List<String> nyse = new ArrayList<>();
        for (String symbol : all) if ("NYSE".equals(StubServerData.load().route(StubServerData.load().instrument(symbol).route).exchange)) nyse.add(symbol);
        assertTrue(all.toString(), !nyse.isEmpty() && nyse.size() < all.size());
        waitForOnMain(() -> nyse.equals(found(found)));
        assertEquals(nyse, found(found));
        ImageButton back = LayoutCheck.assertShown("the lookup's back", fm.findFragmentByTag("InvestingLookupFragment").requireView().findViewById(R.id.btnBack));
        assertTrue(back.getDrawable() != null && controller.get().getString(R.string.button_back).contentEquals(back.getContentDescription()));
        back.performClick();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("InvestingLookupFragment") == null && InvestingUi.shown(controller) instanceof WatchlistFragment));
        // the first row, bound as the list binds it, tapped
        WatchlistAdapter adapter = (WatchlistAdapter) list.getAdapter();
        WatchlistAdapter.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        String symbol = row.getItem().getName();
        String name = row.getItem().getBracketedName();
        row.getBinding().container.performClick();

        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InstrumentInfoFragment));
        // the header reads the instrument's symbol, not the watchlist's title
        assertTrue(waitForOnMain(() -> name.equals(header())));
        assertTrue(waitForOnMain(() -> section(ChartFragment.class) != null && section(QuoteInfoFragment.class) != null
                && section(InstrumentProfileFragment.class) != null));

        // the quote: the fields of investing_instrument_info_quote, the previous close as the stand-in reckons it
        ViewGroup quote = (ViewGroup) ((ViewGroup) section(QuoteInfoFragment.class).requireView()).getChildAt(1);
        List<String> fields = List.of(InvestingUi.shown(controller).getString(R.string.investing_instrument_info_quote).split("\\|"));
        assertEquals(fields.size(), quote.getChildCount());
        StubMarket market = new StubMarket(StubServerData.load());
        StubServerData.Instrument instrument = StubServerData.load().instrument(symbol);
        double close = market.quote(instrument, System.currentTimeMillis()).close;
        TextView prevClose = quote.getChildAt(fields.indexOf("PREV_CLOSE")).findViewById(R.id.txtValue);
        assertTrue(waitForOnMain(() -> Math.abs(price(prevClose) - close) < 1e-6));
        // its High and Low the day's, within the stand-in's day as the quotes sent since sign-in keep it
        TextView high = quote.getChildAt(fields.indexOf("HIGH")).findViewById(R.id.txtValue), low = quote.getChildAt(fields.indexOf("LOW")).findViewById(R.id.txtValue);
        waitForOnMain(() -> !Double.isNaN(price(high)) && !Double.isNaN(price(low)));
        SnapshotTest.assertWithinDay(market, instrument, start, market.quote(instrument, System.currentTimeMillis()), price(high), price(low));

        // the profile: a titled row for each field of investing_instrument_profile
        ViewGroup profile = (ViewGroup) ((ViewGroup) section(InstrumentProfileFragment.class).requireView()).getChildAt(1);
        assertTrue(waitForOnMain(() -> profile.getChildCount() == 3));
        assertEquals(InvestingUi.shown(controller).getString(R.string.si_sector), ((TextView) profile.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        // The company's sector and industry, as the stand-in's data file gives them
        assertEquals(instrument.sector, ((TextView) profile.getChildAt(0).findViewById(R.id.txtValue)).getText().toString());
        assertEquals(instrument.industry, ((TextView) profile.getChildAt(1).findViewById(R.id.txtValue)).getText().toString());

        // the quote's cells side by side across the screen, and the chart's Buy, as the page lays them out
        LayoutCheck.settle(500);
        LayoutCheck.assertShown("the quote's " + fields.get(1), quote.getChildAt(1));
        // From a first sign-in (no app type stored before it): the chart's box, ticked for a listed symbol, takes
        // it off the watchlist and puts it back, each tap with its notice
        assertEquals(AppType.NONE, AppSettings.INSTANCE.getPreviousAppType());
        TextView box = LayoutCheck.assertShown("the watchlist box", section(ChartFragment.class).requireView().findViewById(R.id.chkWatchlist));
        List<SymbolInfo> watchlist = ServerApi.Instance.getRepositoryManager().getWatchlistManager().getInstruments();
        int[][] taps = {{R.string.lookup_removed_from_watchlist, R.string.investing_add_to_watchlist}, {R.string.lookup_added_to_watchlist, R.string.investing_remove_from_watchlist}};
        assertEquals(controller.get().getString(taps[1][1]), InvestingUi.word(box));
        for (int[] tap : taps) {
            box.performClick();
            LayoutCheck.settle(200);
            assertEquals(controller.get().getString(tap[0]), InvestingUi.word((TextView) LayoutCheck.showingDialog().findViewById(R.id.textView)));
            assertEquals(controller.get().getString(tap[1]), InvestingUi.word(box));
            assertEquals(tap == taps[1], watchlist.stream().anyMatch(listed -> symbol.equals(listed.getName())));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the notice closes itself
        }
        // the chart's buy opens the order wizard over the page; back shows the page again, its sections in it, and the
        // page's list gone with its view no longer holds the sections' adapter
        RecyclerView sections = InvestingUi.shown(controller).requireView().findViewById(R.id.list);
        LayoutCheck.assertShown("the page's Buy", section(ChartFragment.class).requireView().findViewById(R.id.btnBuy)).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InvestingOrderEntryFragment && name.equals(header())));
        controller.get().onBackPressed();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InstrumentInfoFragment && section(ChartFragment.class) != null
                && section(QuoteInfoFragment.class) != null && section(InstrumentProfileFragment.class) != null));
        assertNull(sections.getAdapter());
        // the chart's full screen, as its chart button opens it, reads the symbol too
        section(ChartFragment.class).requireView().findViewById(R.id.btnSettings).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof ChartFragment && name.equals(header())));
    }
}
