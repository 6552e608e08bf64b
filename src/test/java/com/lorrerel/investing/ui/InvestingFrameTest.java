package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.investing.ui.discover.DiscoverFragment;
import com.lorrerel.investing.ui.dividends.DividendsFragment;
import com.lorrerel.investing.ui.ideas.view.IdeasFragment;
import com.lorrerel.investing.ui.ipo.IpoFragment;
import com.lorrerel.investing.ui.mamsummary.MamSummaryFragment;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.investing.ui.news.list.NewsFragment;
import com.lorrerel.investing.ui.operations.InvestingOperationsFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.investing.ui.positions.PositionsFragment;
import com.lorrerel.investing.ui.products.ProductsFragment;
import com.lorrerel.investing.ui.products.subscriptions.SubscriptionsFragment;
import com.lorrerel.investing.ui.watchlist.WatchlistAdapter;
import com.lorrerel.investing.ui.watchlist.WatchlistFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.sliderBox.SliderBox;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The investing UI's frame: the investing-only user signs in to the stand-in, and
 * InvestingActivity opens on its home screen, which shows the account's available funds under their titles, and the open
 * net P/L of its positions with the balance they would leave, both following the market; each tab of
 * its bar opens its screen when tapped, the watchlist listing the user's symbols; back on the first
 * screen closes the activity. The header reads each screen's own title, none carried over from the screen
 * left (the account's name on a bar's screen that sets none), Home's tabs included; the core dialogs (Settings' order type
 * choices) open on the investing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingFrameTest {
    private ActivityController<InvestingActivity> controller;
    private final List<StubBook.Position> opened = new ArrayList<>();
    private double balance;

    @Before
    public void signInAndOpen() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() throws Exception {
        InvestingUi.close(controller);
        for (StubBook.Position position : opened) StubTradingServer.shared().getBook().closePosition(position.id, null, System.currentTimeMillis());
        // the results the closes realised taken back: the balance as the next test of I-2001 meets it
        if (!opened.isEmpty()) StubTradingServer.shared().getBook().account(2001).balance = balance;
    }

    /** A tap on the bar's entry, as the user taps it: shown whole at the foot of the screen. */
    private void tap(MenuEntry entry) throws Exception {
        LayoutCheck.settle(300);
        LayoutCheck.assertShown(entry.getLabel() + " in the bar", InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(entry.getId())).performClick();
    }

    /** A bar entry tapped, and the screen it opens awaited. */
    private void tap(MenuEntry entry, Class<?> screen) throws Exception {
        tap(entry);
        assertTrue(entry.getLabel(), waitForOnMain(() -> screen.isInstance(InvestingUi.shown(controller))));
    }

    @Test
    public void opensOnTheHomeScreen() throws Exception {
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        // the bar's selected entry, Portfolio, reads in its own colour on the white bar, apart from the others'
        LayoutCheck.settle(500);
        View bar = InvestingActivity.getBinding(controller.get()).mainMenu;
        int selected = ((TextView) LayoutCheck.assertShown("Portfolio's word", bar.findViewById(R.id.investing_id_menu_portfolio).findViewById(R.id.txtTitle))).getCurrentTextColor();
        int other = ((TextView) bar.findViewById(R.id.investing_id_menu_more).findViewById(R.id.txtTitle)).getCurrentTextColor();
        assertTrue(selected != Color.WHITE && selected != other);
    }

    @Test
    public void eachTabOfTheBarOpensItsScreen() throws Exception {
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(R.id.investing_id_menu_portfolio, PortfolioFragment.class);
        screens.put(R.id.investing_id_menu_products, ProductsFragment.class);
        screens.put(R.id.id_menu_alerts, WatchlistFragment.class);
        screens.put(R.id.investing_id_menu_more, MoreFragment.class);
        List<MenuEntry> bar = new ArrayList<>(controller.get().getInvestingPresenter().getMenuPresenter().getVisibleItems());
        assertTrue(bar.size() == screens.size());
        // each tap leaves another tab's screen; More last, as it takes the bar's place
        for (int i : new int[] {1, 2, 0, 3}) {
            MenuEntry entry = bar.get(i);
            tap(entry);
            Class<?> expected = screens.get(entry.getId());
            assertTrue(entry.getLabel() + " opened " + InvestingUi.shown(controller), waitForOnMain(() -> expected.isInstance(InvestingUi.shown(controller))));
        }
    }

    @Test
    public void homeShowsTheAccountsAvailableFundsAndOpenPl() throws Exception {
        balance = StubTradingServer.shared().getBook().account(2001).balance;
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        Fragment header = InvestingUi.shown(controller).getChildFragmentManager().findFragmentByTag("InvestingAccountInfoFragment");
        assertTrue(waitForOnMain(() -> shown(header, R.id.txtValueAvailableCash) == balance));
        // each figure under its title
        int[][] titles = {{R.id.txtTitleAvailableCash, R.string.acc_available_funds}, {R.id.txtTitlePendingCash, R.string.projected_balance},
                {R.id.txtTitleOpenPnL, R.string.acc_open_net_pl}};
        for (int[] title : titles) {
            assertEquals(controller.get().getString(title[1]), ((TextView) header.requireView().findViewById(title[0])).getText().toString());
        }
        // two positions opened at the stand-in: their P/L as the app holds them, and the balance with it
        StubBook book = StubTradingServer.shared().getBook();
        for (int instrument : new int[] {10, 12}) {
            StubBook.Order order = new StubBook.Order();
            order.accountId = 2001;
            order.instrumentId = instrument;
            order.buy = true;
            order.type = StubBook.MARKET;
            order.quantity = 5;
            opened.add(book.position(book.submit(order, System.currentTimeMillis()).id));
        }
        Map<Long, Position> held = ServerApi.Instance.getExecutor().getDataCache().getPositionsById();
        assertTrue(waitForOnMain(() -> held.keySet().containsAll(Arrays.asList(opened.get(0).id, opened.get(1).id))));
        assertTrue(waitForOnMain(() -> {
            double pl = 0;
            for (Position position : held.values()) if (position.getAccountId() == 2001) pl += position.getNetPl();
            return pl != 0 && Math.abs(shown(header, R.id.txtValueOpenPnL) - pl) < 0.011
                    && Math.abs(shown(header, R.id.txtValuePendingCash) - (balance + pl)) < 0.011;
        }));
        // as the market moves so do they: off their first figures to the stand-in's profit of the account's positions at a
        // time since the last opened
        double first = shown(header, R.id.txtValueOpenPnL);
        assertTrue(waitForOnMain(() -> {
            double pl = shown(header, R.id.txtValueOpenPnL), low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
            for (long time = opened.get(1).openTime; time <= System.currentTimeMillis(); time += 10) {
                double sum = 0;
                for (StubBook.Position position : book.positions(2001, true)) sum += book.profit(position, time);
                low = Math.min(low, sum);
                high = Math.max(high, sum);
            }
            return pl != first && pl >= low - 0.01 && pl <= high + 0.01 && Math.abs(shown(header, R.id.txtValuePendingCash) - (balance + pl)) < 0.011;
        }));
    }

    /** A figure of the header as shown (digits grouped by spaces, the decimal separator as the locale has it) read back. */
    private static double shown(Fragment header, int id) {
        String digits = ((TextView) header.requireView().findViewById(id)).getText().toString().replaceAll("[^-0-9.,]", "").replace(',', '.');
        return digits.isEmpty() ? Double.NaN : Double.parseDouble(digits);
    }

    @Test
    public void theWatchlistTabListsTheUsersSymbols() throws Exception {
        tap(controller.get().getInvestingPresenter().getMenuPresenter().getVisibleItems().get(2));
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof WatchlistFragment));
        RecyclerView list = InvestingUi.shown(controller).requireView().findViewById(R.id.list);
        // a first sign-in on this device: the default instruments (default_instrument_names) the server has
        assertTrue(waitForOnMain(() -> symbols(list).equals(Arrays.asList("EURUSD", "GBPUSD", "USDJPY"))));
    }

    /** The symbols of the list's rows, as its adapter binds them, in name order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> symbols(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            WatchlistAdapter.ViewHolder row = (WatchlistAdapter.ViewHolder) adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            names.add(row.getItem().getName());
        }
        Collections.sort(names);
        return names;
    }

    /** The header's title as laid out: the screen's own, else on a bar's screen the account's name, else none. */
    private String title() throws Exception {
        LayoutCheck.settle(500);
        TextView title = InvestingActivity.getBinding(controller.get()).accountInfoContainer.findViewById(R.id.txtTitle);
        String text = title.getText().toString();
        if (!text.isEmpty()) LayoutCheck.assertShown("the header's " + text, title);
        return text;
    }

    /** An entry of the screen shown (More's, Discover's) tapped, and the screen it opens awaited. */
    private void open(String entry, Class<?> screen) throws Exception {
        View shown = InvestingUi.shown(controller).requireView();
        if (shown instanceof RecyclerView) {
            for (View row : InvestingUi.rows((RecyclerView) shown, row -> row.itemView)) if (InvestingUi.entry(row, entry) != null) row.performClick();
        } else {
            InvestingUi.entry(shown, entry).performClick();
        }
        assertTrue(entry, waitForOnMain(() -> screen.isInstance(InvestingUi.shown(controller))));
    }

    /** Each screen's header reads its own title after another's: none carries over from the screen left. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachScreensHeaderReadsItsOwnTitle() throws Exception {
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        String account = ServerApi.Instance.getExecutor().getBuffer().getAccount().getName();
        assertEquals(account, title());
        List<MenuEntry> bar = controller.get().getInvestingPresenter().getMenuPresenter().getVisibleItems();
        tap(bar.get(2), WatchlistFragment.class);
        assertEquals(controller.get().getString(R.string.investing_menu_title_watchlist), title());
        tap(bar.get(0), PortfolioFragment.class);
        assertEquals(account, title());
        tap(bar.get(1), ProductsFragment.class);
        assertEquals(controller.get().getString(R.string.fragment_entitlement_subscriptions), title());
        // Products' Requests tab names its own
        ((SliderBox) InvestingUi.shown(controller).requireView().findViewById(R.id.slider)).getChildAt(1).performClick();
        assertEquals(controller.get().getString(R.string.fragment_entitlement_requests), title());
        tap(bar.get(0), PortfolioFragment.class);
        assertEquals(account, title());
        // More, Discover and the calendars set none (their own titles stand in them); the trading ideas set theirs
        tap(bar.get(3), MoreFragment.class);
        assertEquals("", title());
        open(controller.get().getString(R.string.investing_menu_title_discover), DiscoverFragment.class);
        assertEquals("", title());
        open(controller.get().getString(R.string.investing_trading_ideas), IdeasFragment.class);
        assertEquals(controller.get().getString(R.string.investing_trading_ideas), title());
        controller.get().onBackPressed();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof DiscoverFragment));
        assertEquals("", title());
        open(controller.get().getString(R.string.investing_ipo), IpoFragment.class);
        assertEquals("", title());
        controller.get().onBackPressed();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof DiscoverFragment));
        open(controller.get().getString(R.string.investing_dividend), DividendsFragment.class);
        assertEquals("", title());
        // back through Discover and More to the Portfolio
        for (int i = 0; i < 3; i++) {
            controller.get().onBackPressed();
            LayoutCheck.settle(300);
        }
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        assertEquals(account, title());
        // Home's tabs: the Account page's title (its page built ahead, beside News) on that tab alone; the account's name
        // on the others, back on Open positions too
        InvestingUi.homeTab(controller, R.string.investing_news, NewsFragment.class);
        assertEquals(account, title());
        InvestingUi.homeTab(controller, R.string.oe_account, MamSummaryFragment.class);
        assertEquals(controller.get().getString(R.string.account_manager_mam_summery), title());
        InvestingUi.homeTab(controller, R.string.investing_operations, InvestingOperationsFragment.class);
        assertEquals(account, title());
        InvestingUi.homeTab(controller, R.string.open_positions, PositionsFragment.class);
        assertEquals(account, title());
    }

    /** Products' tabs each show their own list alone: back on Subscriptions, the Requests list is gone from under it. */
    @Test
    public void productsTabsShowOneListAtATime() throws Exception {
        tap(controller.get().getInvestingPresenter().getMenuPresenter().getVisibleItems().get(1), ProductsFragment.class);
        Fragment products = InvestingUi.shown(controller);
        SliderBox slider = products.requireView().findViewById(R.id.slider);
        slider.getChildAt(1).performClick();
        assertTrue(waitForOnMain(() -> products.getChildFragmentManager().findFragmentByTag("InvestingProductsRequestsFragment") != null));
        slider.getChildAt(0).performClick();
        assertTrue(waitForOnMain(() -> products.getChildFragmentManager().findFragmentByTag("InvestingProductsRequestsFragment") == null));
        assertEquals(1, products.getChildFragmentManager().getFragments().size());
        assertTrue(products.getChildFragmentManager().getFragments().get(0) instanceof SubscriptionsFragment);
    }

    /** A core dialog of the investing UI (Settings' order type choices) opens on the investing screen, laid out on it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOrderTypeChoicesOpenOnTheInvestingScreen() throws Exception {
        tap(controller.get().getInvestingPresenter().getMenuPresenter().getVisibleItems().get(3), MoreFragment.class);
        open(controller.get().getString(R.string.investing_menu_title_settings), SettingsFragment.class);
        SettingsFragment settings = (SettingsFragment) InvestingUi.shown(controller);
        int before = LayoutCheck.roots().size();
        SettingsScreenTest.row(settings, R.id.id_default_settings_order_type).performClick();
        LayoutCheck.settle(1000);
        LayoutCheck.dumpNewWindows("order type", before);
        Dialog choices = LayoutCheck.showingDialog();
        assertTrue(choices != null && LayoutCheck.roots().size() > before);
        Context context = choices.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        assertSame(controller.get(), context);
        RecyclerView rows = choices.findViewById(R.id.rvItems);
        LayoutCheck.assertShown("the first order type", rows.getChildAt(0));
    }

    @Test
    public void backOnTheFirstScreenClosesTheActivity() throws Exception {
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
