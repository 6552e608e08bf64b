package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.investing.ui.products.ProductsFragment;
import com.lorrerel.investing.ui.watchlist.WatchlistAdapter;
import com.lorrerel.investing.ui.watchlist.WatchlistFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The investing UI's frame (M1, M2, M7): the investing-only user signs in to the stand-in, and
 * InvestingActivity opens on its home screen, which shows the account's available funds; each tab of
 * its bar opens its screen when tapped, the watchlist listing the user's symbols; back on the first
 * screen closes the activity. A broker message the server holds for the user is shown on entry, and
 * the reaction the user taps goes back to the server (A13).
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingFrameTest {
    private ActivityController<InvestingActivity> controller;

    @Before
    public void signInAndOpen() throws Exception {
        StubTradingServer.shared();
        List<ConnectionState> states = new CopyOnWriteArrayList<>();
        Disposable subscription = EventBus.INSTANCE.listen(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> states.add(event.getState()));
        ServerApi.Instance.getConnectionManager().login("investor", "invest1234",
                ServerApi.Instance.getExecutor().getBranding().getBroker(), "", false, null);
        assertTrue(waitForOnMain(() -> states.contains(ConnectionState.FINISH)));
        subscription.dispose();
        // the sign-in screen's choice for a user who may only invest (LoginPresenter.navigateAfterLogin)
        AppSettings.INSTANCE.setCurrentAppType(AppType.INVESTING_APP);
        controller = Robolectric.buildActivity(InvestingActivity.class).setup();
    }

    @After
    public void closeAndLogout() {
        controller.close();
        ServerApi.Instance.getConnectionManager().logout();
        // the app types back as a fresh start has them (none used before), for the next sign-in's choice
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
    }

    private Fragment shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(InvestingRouter.getMainContainerId());
    }

    /** A tap on the bar's entry, as the user taps it. */
    private void tap(MenuEntry entry) {
        InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(entry.getId()).performClick();
    }

    @Test
    public void opensOnTheHomeScreen() throws Exception {
        assertTrue(waitForOnMain(() -> shown() instanceof PortfolioFragment));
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
            assertTrue(entry.getLabel() + " opened " + shown(), waitForOnMain(() -> expected.isInstance(shown())));
        }
    }

    @Test
    public void homeShowsTheAccountsAvailableFunds() throws Exception {
        double balance = StubTradingServer.shared().getBook().account(2001).balance;
        assertTrue(waitForOnMain(() -> shown() instanceof PortfolioFragment));
        Fragment header = shown().getChildFragmentManager().findFragmentByTag("InvestingAccountInfoFragment");
        // the figure as shown (digits grouped by spaces, the decimal separator as the locale has it) read back
        assertTrue(waitForOnMain(() -> {
            String shown = ((TextView) header.requireView().findViewById(R.id.txtValueAvailableCash)).getText().toString();
            String digits = shown.replaceAll("[^0-9.,]", "").replace(',', '.');
            return !digits.isEmpty() && Double.parseDouble(digits) == balance;
        }));
    }

    @Test
    public void theWatchlistTabListsTheUsersSymbols() throws Exception {
        tap(controller.get().getInvestingPresenter().getMenuPresenter().getVisibleItems().get(2));
        assertTrue(waitForOnMain(() -> shown() instanceof WatchlistFragment));
        RecyclerView list = shown().requireView().findViewById(R.id.list);
        // a first sign-in on this device: the default instruments (default_instrument_names) the server has
        assertTrue(waitForOnMain(() -> symbols(list).equals(Arrays.asList("EURUSD", "GBPUSD", "USDJPY"))));
    }

    @Test
    public void theBrokerMessageHeldForTheUserIsShownOnEntryAndItsReactionSent() throws Exception {
        // the stand-in's welcome message for investor (stub-server.json, brokerMessages 301), with its reaction buttons
        List<RecyclerView> buttons = new ArrayList<>();
        assertTrue(waitForOnMain(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                RecyclerView list = dialog.isShowing() ? dialog.findViewById(R.id.customButtonList) : null;
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2) buttons.add(list);
            }
            return !buttons.isEmpty();
        }));
        RecyclerView list = buttons.get(0);
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("I have read it", ((TextView) first.itemView).getText().toString());
        first.itemView.performClick();
        StubBook book = StubTradingServer.shared().getBook();
        assertTrue(waitForOnMain(() -> "read".equals(book.messageAnswer(301))));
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
        assertTrue(waitForOnMain(() -> shown() instanceof PortfolioFragment));
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
