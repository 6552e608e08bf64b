package com.lorrerel.investing.ui.discover;

import static com.lorrerel.Waiting.waitForOnMain;
import static com.lorrerel.investing.ui.InvestingUi.entry;
import static com.lorrerel.investing.ui.InvestingUi.openDiscover;
import static com.lorrerel.investing.ui.InvestingUi.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.LayoutCheck;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.dividends.DividendsAdapter;
import com.lorrerel.investing.ui.instrumentinfo.InstrumentInfoFragment;
import com.lorrerel.investing.ui.dividends.DividendsFragment;
import com.lorrerel.investing.ui.ipo.IpoFragment;
import com.lorrerel.investing.ui.ipo.ListingAdapter;
import com.lorrerel.investing.tabs.TabFilter;
import com.lorrerel.investing.ui.discover.algorithm.InvestingDiscoverAlgorithmFragment;
import com.lorrerel.investing.watchlist.CompactWatchlistAdapter;
import com.lorrerel.investing.watchlist.ThreeColumnWatchlistAdapter;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.core.symbolinfo.IpoColumn;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.stubs.StubMarket;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.sliderBox.SliderBox;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Discover: the investor opens Discover from the menu and sees the top gainers preview, three of the instruments
 * the stand-in offers the screener for, with the prices it quotes, each change under its title, a row dragged open
 * showing its Add / Remove button beside its name; the high preview ranks by the last price and opens a
 * tapped row's instrument; the IPO calendar lists the stand-in's coming listing, a listed one's sheet opens from its row with
 * the values of the instrument it trades as, and the row opens that instrument's page; a period with no listing says so;
 * the dividend calendar lists today's dividend, whose row's Info (under its swipe) opens its instrument.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private ActivityController<InvestingActivity> controller;

    @Before
    public void signInAndOpen() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void discoverShowsTheTopGainersAndTheCalendars() throws Exception {
        Fragment discover = openDiscover(controller);
        Fragment gainers = discover.getChildFragmentManager().findFragmentByTag(DiscoverTab.TOP_GAINERS.tagFragment());
        RecyclerView list = gainers.requireView().findViewById(R.id.list);
        assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // the rows' instruments as the stand-in quotes them (their last prices streamed while the list is shown)
        assertTrue(waitForOnMain(() -> rows(list, row -> ((CompactWatchlistAdapter.ItemViewHolder) row).getItem())
                .stream().allMatch(instrument -> instrument.getLast() != null && !instrument.getLast().isNaN())));
        LayoutCheck.settle(500);
        InvestingUi.shownAcross("a top gainer's row", list.getChildAt(0));
        // its change under the column's title, both ending at the row's right; the row dragged open shows its Add / Remove
        // button, 88dp wide, beside the row's name: Remove when the top gainer (which moves with the day's prices) is in
        // investor's watchlist, else Add
        CompactWatchlistAdapter.ItemViewHolder gainer = (CompactWatchlistAdapter.ItemViewHolder) list.getChildViewHolder(list.getChildAt(0));
        TextView change = gainers.requireView().findViewById(R.id.tableHeader).findViewById(R.id.investing_id_instrument_change_key);
        under(gainer.getBinding().txtItem1, change);
        assertTrue(Math.abs(textEnd(gainer.getBinding().txtItem1) - textEnd(change)) <= change.getWidth() / 10);
        gainer.getBinding().swipeLayout.open(false);
        LayoutCheck.settle(500);
        CustomAlertButton button = LayoutCheck.assertShown("the row's Add / Remove", gainer.getBinding().btnActionWatchlist);
        boolean watched = InstrumentExtensionsKt.getActiveInstruments().contains(gainer.getItem().getSymbolInfo());
        assertEquals(controller.get().getString(watched ? R.string.list_btn_remove : R.string.list_btn_add), InvestingUi.word(button));
        assertEquals(Math.round(88 * button.getResources().getDisplayMetrics().density), button.getWidth());
        Rect name = new Rect();
        assertTrue(gainer.getBinding().txtItem0.getGlobalVisibleRect(name) && name.width() >= gainer.getBinding().txtItem0.getWidth() / 2);
        gainer.getBinding().swipeLayout.close(false);
        LayoutCheck.assertShown("the top gainers' info button", gainers.requireView().findViewById(R.id.btnInfo));
        List<Instrument> top = rows(list, row -> ((CompactWatchlistAdapter.ItemViewHolder) row).getItem());
        List<String> symbols = new ArrayList<>();
        for (int i = 0; i < top.size(); i++) {
            symbols.add(top.get(i).getSymbolInfo().getName());
            assertTrue(StubServerData.load().instrument(symbols.get(i)) != null);
        }
        assertEquals(3, symbols.stream().distinct().count());

        entry(discover.requireView(), discover.getString(R.string.investing_ipo)).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof IpoFragment));
        RecyclerView ipos = InvestingUi.shown(controller).requireView().findViewById(R.id.list);
        assertTrue(waitForOnMain(() -> rows(ipos, row -> ((ListingAdapter.ListingViewHolder) row).getItem().getSymbolName())
                .equals(List.of("NOVA"))));
        // the period button's choices, a row each; Listed: a row's Info (under its swipe) opens the IPO's sheet, which
        // reads its title, then its first field's title over its value, as the phone lays them out
        View ipo = InvestingUi.shown(controller).requireView();
        ipo.findViewById(R.id.btnCalendar).performClick();
        LayoutCheck.settle(500);
        View period = LayoutCheck.assertShown("a period", ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(0));
        assertTrue(period.getHeight() < 150);
        ShadowDialog.getLatestDialog().dismiss();
        ((SliderBox) ipo.findViewById(R.id.modeSwitch)).getChildAt(1).performClick();
        assertTrue(waitForOnMain(() -> ipos.getChildCount() == 1 && ((ListingAdapter.ListingViewHolder) ipos.getChildViewHolder(ipos.getChildAt(0))).getItem().getSymbolName().equals("BRKT")));
        ((SwipeRevealLayout) ipos.getChildAt(0)).open(false);
        LayoutCheck.settle(500);
        LayoutCheck.assertShown("the row's Info", ipos.getChildAt(0).findViewById(R.id.btnSwipeInfo)).performClick();
        LayoutCheck.settle(1000);
        View sheet = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("InvestingInfoFragment")).requireView();
        assertEquals(sheet.getContext().getString(R.string.investing_ipo_details), ((TextView) LayoutCheck.assertShown("its title", sheet.findViewById(R.id.txtTitle))).getText().toString());
        under(sheet.findViewById(R.id.txtLeftFieldDescription), sheet.findViewById(R.id.txtLeftFieldTitle));
        assertTrue(top(sheet.findViewById(R.id.txtTitle)) < top(sheet.findViewById(R.id.txtLeftFieldTitle)));
        // its values those of the instrument BRKT trades as: its initial price (the stand-in's), its last quote, each row's
        String initial = ((TextView) sheet.findViewById(R.id.txtLeftFieldDescription)).getText().toString();
        assertTrue(initial, initial.replaceAll("[^0-9.]", "").matches("11\\.50*"));
        assertTrue(waitForOnMain(() -> !"-".contentEquals(((TextView) sheet.findViewById(R.id.txtRightFieldDescription)).getText())));
        List<String> values = rows(sheet.findViewById(R.id.list), row -> texts(row.itemView));
        // (the first day's change asks for the first day's quotes, which the stand-in does not keep)
        String firstDay = sheet.getContext().getString(IpoColumn.FIRST_DAY_CHANGE.getStrResId());
        assertTrue(values.toString(), values.size() > 4 && values.stream().noneMatch(row -> row.endsWith(" -") && !row.startsWith(firstDay)));
        ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("InvestingInfoFragment")).dismiss();
        // the row tapped opens its instrument's page, the header reading its symbol and name
        ((SwipeRevealLayout) ipos.getChildAt(0)).close(false);
        LayoutCheck.settle(500);
        ipos.getChildAt(0).findViewById(R.id.container).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InstrumentInfoFragment));
        ViewGroup header = InvestingActivity.getBinding(controller.get()).accountInfoContainer;
        assertTrue(waitForOnMain(() -> ((TextView) header.findViewById(R.id.txtSymbolName)).getText().toString().contains("BRKT")));
        LayoutCheck.settle(500);
        LayoutCheck.assertShown("the page's symbol", header.findViewById(R.id.txtSymbolName));
        controller.get().onBackPressed();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof IpoFragment));
        // a period with no listing: the list's "no items" text shown whole
        View listed = InvestingUi.shown(controller).requireView();
        RecyclerView none = listed.findViewById(R.id.list);
        ((SliderBox) listed.findViewById(R.id.modeSwitch)).getChildAt(1).performClick();
        assertTrue(waitForOnMain(() -> none.getAdapter().getItemCount() == 1));
        InvestingUi.pickPeriod(listed, CalendarPeriod.ONE_DAY_AGO);
        assertTrue(waitForOnMain(() -> none.getAdapter().getItemCount() == 0));
        LayoutCheck.settle(500);
        TextView noItems = LayoutCheck.assertShown("the no-items text", listed.findViewById(R.id.placeholder).findViewById(R.id.id_placeholder_text));
        assertEquals(listed.getContext().getString(R.string.investing_placeholder_ipo), noItems.getText().toString());

        controller.get().onBackPressed();
        Fragment back = openDiscover(controller);
        entry(back.requireView(), back.getString(R.string.investing_dividend)).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof DividendsFragment));
        RecyclerView dividends = InvestingUi.shown(controller).requireView().findViewById(R.id.list);
        assertTrue(waitForOnMain(() -> rows(dividends, row -> ((DividendsAdapter.DividendViewHolder) row).getItem().getSymbolName())
                .equals(List.of("ESZ6"))));
        // its row swiped open shows its Info button, with its word, beside the row; a tap opens the instrument
        LayoutCheck.settle(1000);
        ((SwipeRevealLayout) dividends.getChildAt(0)).open(false);
        LayoutCheck.settle(500);
        CustomAlertButton info = dividends.getChildAt(0).findViewById(R.id.btnSwipeInfo);
        assertEquals(controller.get().getString(R.string.investing_info), InvestingUi.word(info));
        assertTrue(info.getWidth() < dividends.getWidth() / 3);
        info.performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InstrumentInfoFragment));
    }

    /**
     * The quote's change: each top gainer's row shows its change from the previous day's close the stand-in sends
     * (day prices), as a percentage of that close.
     */
    @Test
    public void theRowsShowEachQuotesChangeFromThePreviousClose() throws Exception {
        Fragment gainers = openDiscover(controller).getChildFragmentManager().findFragmentByTag(DiscoverTab.TOP_GAINERS.tagFragment());
        RecyclerView list = gainers.requireView().findViewById(R.id.list);
        assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        StubServerData data = StubServerData.load();
        StubMarket market = new StubMarket(data);
        assertTrue(waitForOnMain(() -> rows(list, row -> row).stream().allMatch(row -> {
            Instrument instrument = ((CompactWatchlistAdapter.ItemViewHolder) row).getItem();
            double close = market.quote(data.instrument(instrument.getSymbolInfo().getName()), System.currentTimeMillis()).close;
            double expected = (instrument.getLast() - close) * 100 / close;
            String shown = ((TextView) row.itemView.findViewById(R.id.investing_id_instrument_change_value)).getText().toString();
            String digits = shown.replaceAll("[^0-9.,-]", "").replace(',', '.');
            // the row reads "-" until the quote and its previous close are in
            return digits.matches(".*[0-9].*") && Math.abs(Double.parseDouble(digits) - expected) < 0.006;
        })));
    }

    /**
     * The high preview ranks by its own value, the last price: its rows are the three instruments the stand-in quotes
     * highest; the low preview's are the three it quotes lowest, lowest first; a tap on a row opens that instrument's page.
     */
    @Test
    public void theHighPreviewShowsTheHighestQuotedAndARowOpensItsInstrument() throws Exception {
        Fragment high = openDiscover(controller).getChildFragmentManager().findFragmentByTag(DiscoverTab.HIGH.tagFragment());
        RecyclerView list = high.requireView().findViewById(R.id.list);
        StubServerData data = StubServerData.load();
        StubMarket market = new StubMarket(data);
        // each poll ranks the stand-in's quotes of that moment: two close prices may cross while the app's list loads
        Supplier<List<String>> highest = () -> data.instruments.stream()
                .sorted((a, b) -> Double.compare(market.quote(b, System.currentTimeMillis()).last, market.quote(a, System.currentTimeMillis()).last))
                .limit(3).map(instrument -> instrument.symbol).sorted().collect(Collectors.toList());
        assertTrue(waitForOnMain(() -> list.getAdapter() != null && rows(list, row -> ((CompactWatchlistAdapter.ItemViewHolder) row).getItem()
                .getSymbolInfo().getName()).stream().sorted().collect(Collectors.toList()).equals(highest.get())));
        RecyclerView low = openDiscover(controller).getChildFragmentManager().findFragmentByTag(DiscoverTab.LOW.tagFragment()).requireView().findViewById(R.id.list);
        Supplier<List<String>> lowest = () -> data.instruments.stream()
                .sorted((a, b) -> Double.compare(market.quote(a, System.currentTimeMillis()).last, market.quote(b, System.currentTimeMillis()).last))
                .limit(3).map(instrument -> instrument.symbol).collect(Collectors.toList());
        assertTrue(waitForOnMain(() -> low.getAdapter() != null && rows(low, row -> ((CompactWatchlistAdapter.ItemViewHolder) row).getItem()
                .getSymbolInfo().getName()).equals(lowest.get())));

        CompactWatchlistAdapter.ItemViewHolder row = rows(list, row2 -> (CompactWatchlistAdapter.ItemViewHolder) row2).get(0);
        row.getBinding().container.performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InstrumentInfoFragment));
    }

    /** A full list made with no screener to list (no arguments) opens empty instead of failing. */
    @Test
    public void aFullListWithNoScreenerOpensEmpty() {
        controller.get().getSupportFragmentManager().beginTransaction()
                .replace(InvestingRouter.getMainContainerId(), new InvestingDiscoverAlgorithmFragment()).commitNow();
        assertTrue(InvestingUi.shown(controller).getChildFragmentManager().getFragments().isEmpty());
    }

    /**
     * A section's "more" opens its full list, whose country tabs narrow it to the instruments of each country's market;
     * its rows show the columns its header names.
     */
    @Test
    public void theFullListsCountryTabsNarrowItToACountrysMarket() throws Exception {
        Fragment discover = openDiscover(controller);
        Fragment gainers = discover.getChildFragmentManager().findFragmentByTag(DiscoverTab.TOP_GAINERS.tagFragment());
        gainers.requireView().findViewById(R.id.btnMore).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof InvestingDiscoverAlgorithmFragment));
        TabLayout countries = InvestingUi.shown(controller).requireView().findViewById(R.id.algorithmTabHost);
        RecyclerView list = InvestingUi.shown(controller).getChildFragmentManager().findFragmentByTag("InvestingAlgorithmFragment").requireView().findViewById(R.id.list);
        // all the stand-in's instruments, then those of the routes in the United Kingdom (its forex)
        assertTrue(waitForOnMain(() -> countries.getTabCount() == 3 && list.getAdapter().getItemCount() == StubServerData.load().instruments.size()));
        TabLayout.Tab uk = null;
        for (int i = 0; i < countries.getTabCount(); i++) {
            if ("GBR".equals(((TabFilter) countries.getTabAt(i).getTag()).getName())) uk = countries.getTabAt(i);
        }
        uk.select();
        assertTrue(waitForOnMain(() -> rows(list, row -> ((ThreeColumnWatchlistAdapter.ItemViewHolder) row).getItem().getSymbolInfo().getName())
                .stream().sorted().collect(Collectors.toList()).equals(List.of("EURUSD", "GBPUSD", "USDJPY"))));
        // each row shows the three columns of the list's header, the last the change the gainers are ranked by
        assertTrue(waitForOnMain(() -> rows(list, row -> ((ThreeColumnWatchlistAdapter.ItemViewHolder) row).getBinding().watchlistInclude.item2Text.getText().toString())
                .stream().allMatch(change -> change.matches(".*[0-9].*%.*"))));
        // as the phone lays the list out: a row's last price and change under their titles
        LayoutCheck.settle(500);
        ViewGroup header = (ViewGroup) ((View) list.getParent()).findViewById(R.id.tableHeader);
        ThreeColumnWatchlistAdapter.ItemViewHolder row = (ThreeColumnWatchlistAdapter.ItemViewHolder) list.getChildViewHolder(list.getChildAt(0));
        under(row.getBinding().watchlistInclude.item1Text, header.getChildAt(1));
        under(row.getBinding().watchlistInclude.item2Text, header.getChildAt(2));
    }

    /** The texts of a view and those under it, one line. */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            if (!child.isEmpty()) text.append(text.length() == 0 ? "" : " ").append(child);
        }
        return text.toString();
    }

    private static int top(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[1];
    }

    /** Where a text's first line ends on the window, as laid out. */
    private static int textEnd(TextView text) {
        int[] xy = new int[2];
        text.getLocationInWindow(xy);
        return xy[0] + text.getTotalPaddingLeft() + Math.round(text.getLayout().getLineRight(0));
    }

    /** The value shown whole below its title, its centre within the title's width. */
    private static void under(View value, View title) {
        int[] v = new int[2], t = new int[2];
        LayoutCheck.assertShown("a value", value).getLocationInWindow(v);
        LayoutCheck.assertShown("its title", title).getLocationInWindow(t);
        int centre = v[0] + value.getWidth() / 2;
        assertTrue("value at " + v[0] + "," + v[1] + " title at " + t[0] + "," + t[1],
                centre >= t[0] && centre <= t[0] + title.getWidth() && v[1] >= t[1] + title.getHeight());
    }
}
