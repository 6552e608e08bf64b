package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.investing.ui.products.ProductsFragment;
import com.lorrerel.investing.ui.watchlist.WatchlistAdapter;
import com.lorrerel.investing.ui.watchlist.WatchlistFragment;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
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

/**
 * The investing UI's frame (M1, M2, M7): the investing-only user signs in to the stand-in, and
 * InvestingActivity opens on its home screen, which shows the account's available funds under their titles; each tab of
 * its bar opens its screen when tapped, the watchlist listing the user's symbols; back on the first
 * screen closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingFrameTest {
    private ActivityController<InvestingActivity> controller;

    @Before
    public void signInAndOpen() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
    }

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    /** A tap on the bar's entry, as the user taps it. */
    private void tap(MenuEntry entry) {
        InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(entry.getId()).performClick();
    }

    @Test
    public void opensOnTheHomeScreen() throws Exception {
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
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
        // from the last tab back to the first, so that each tap leaves the tab open before it
        for (int i = bar.size() - 1; i >= 0; i--) {
            MenuEntry entry = bar.get(i);
            tap(entry);
            Class<?> expected = screens.get(entry.getId());
            assertTrue(entry.getLabel() + " opened " + InvestingUi.shown(controller), waitForOnMain(() -> expected.isInstance(InvestingUi.shown(controller))));
        }
    }

    @Test
    public void homeShowsTheAccountsAvailableFunds() throws Exception {
        double balance = StubTradingServer.shared().getBook().account(2001).balance;
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        Fragment header = InvestingUi.shown(controller).getChildFragmentManager().findFragmentByTag("InvestingAccountInfoFragment");
        // the figure as shown (digits grouped by spaces, the decimal separator as the locale has it) read back
        assertTrue(waitForOnMain(() -> {
            String shown = ((TextView) header.requireView().findViewById(R.id.txtValueAvailableCash)).getText().toString();
            String digits = shown.replaceAll("[^0-9.,]", "").replace(',', '.');
            return !digits.isEmpty() && Double.parseDouble(digits) == balance;
        }));
        // each figure under its title
        int[][] titles = {{R.id.txtTitleAvailableCash, R.string.acc_available_funds}, {R.id.txtTitlePendingCash, R.string.projected_balance},
                {R.id.txtTitleOpenPnL, R.string.acc_open_net_pl}};
        for (int[] title : titles) {
            assertEquals(controller.get().getString(title[1]), ((TextView) header.requireView().findViewById(title[0])).getText().toString());
        }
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

    @Test
    public void backOnTheFirstScreenClosesTheActivity() throws Exception {
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof PortfolioFragment));
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
