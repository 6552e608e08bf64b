package com.lorrerel.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.Waiting;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.menu.items.MenuCancelAllOrders;
import com.lorrerel.core.menu.items.MenuCloseAllPositions;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.investing.ui.about.AboutAppFragment;
import com.lorrerel.investing.ui.changepassword.ChangePasswordFragment;
import com.lorrerel.investing.ui.withdrawal.WithdrawalFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.view.login.SignInScreen;
import com.lorrerel.view.main.alerts.AlertsFragment;
import com.lorrerel.view.main.algorithm.AlgorithmFragment;
import com.lorrerel.view.main.brokerinfo.BrokerInfoFragment;
import com.lorrerel.view.main.browser.BrowserFragment;
import com.lorrerel.view.main.events.EventFragment;
import com.lorrerel.view.main.help.HelpDialogFragment;
import com.lorrerel.view.main.history.TimeAndSalesFragment;
import com.lorrerel.view.main.news.NewsFragment;
import com.lorrerel.view.main.orders2.OrdersFragment;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.view.main.positions.PositionsAndAssetsFragment;
import com.lorrerel.view.main.products.ProductsFragment;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.summary.TradingMamSummaryFragment;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The trading UI's side menu: each entry the demo user gets, shown on a phone with its art, opens, when tapped, the screen MainNavigator shows for it (Exit: LogoutTest; the UI switch: AppSwitchTest). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuScreensTest {
    private static final Map<Integer, Class<? extends Fragment>> SCREENS = Map.ofEntries(
            Map.entry(R.id.id_menu_watchlist, WatchlistFragment.class),
            Map.entry(R.id.id_menu_orders, OrdersFragment.class),
            Map.entry(R.id.id_menu_positions, PositionsAndAssetsFragment.class),
            Map.entry(R.id.id_menu_time_and_sales, TimeAndSalesFragment.class),
            Map.entry(R.id.id_menu_most_traded, AlgorithmFragment.class),
            Map.entry(R.id.id_menu_settings, SettingsFragment.class),
            Map.entry(R.id.investing_id_menu_news, NewsFragment.class),
            Map.entry(R.id.id_menu_alerts, AlertsFragment.class),
            Map.entry(R.id.id_menu_event_log, EventFragment.class),
            Map.entry(R.id.id_menu_account_statement, TradingMamSummaryFragment.class),
            Map.entry(R.id.id_menu_products, ProductsFragment.class),
            Map.entry(R.id.id_menu_withdrawal, WithdrawalFragment.class),
            Map.entry(R.id.id_menu_change_password, ChangePasswordFragment.class),
            Map.entry(R.id.id_menu_change_trade_password, ChangePasswordFragment.class),
            Map.entry(R.id.id_menu_broker_info, BrokerInfoFragment.class),
            Map.entry(R.id.id_menu_help, HelpDialogFragment.class),
            Map.entry(R.id.id_menu_about, AboutAppFragment.class),
            Map.entry(R.id.id_menu_external_link, BrowserFragment.class));

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            // last first: the watchlist, the screen the UI opens with, comes back last
            List<MenuEntry> entries = new ArrayList<>(TradingUi.menu(c.get()));
            Collections.reverse(entries);
            for (MenuEntry entry : entries) {
                // Exit: LogoutTest; Live account opens the browser (below)
                if (entry.getItemId() == R.id.id_menu_exit || entry.getItemId() == R.id.id_menu_live_account || entry instanceof MenuEntry.SelectionEntry) continue;
                String name = entry.getClass().getSimpleName() + " " + entry.getLabel();
                Class<? extends Fragment> screen = SCREENS.get(entry.getItemId());
                assertNotNull("no screen known for " + name, screen);
                // the side menu's row, reached by dragging the phone's menu strip (from where the last tap left it), shown
                // whole as the window lays it out, tapped
                RecyclerView menu = c.get().findViewById(R.id.mainMenu);
                View row = TradingUi.menuRow(c.get(), entry, 6);
                // after the first tap too, an entry takes the strip's height and a share of its width: four and more show at once
                assertTrue(name + "'s row is " + row.getWidth() + "x" + row.getHeight() + " px in a " + menu.getWidth() + "x" + menu.getHeight() + " px strip",
                        row.getHeight() == menu.getHeight() && 4 * row.getWidth() <= menu.getWidth());
                // its art above its name (a server's link that brings no image shows a placeholder)
                TradingUi.art(name + "'s art", (ImageView) row.findViewById(R.id.imgIcon));
                LayoutCheck.assertShown(name, row).performClick();
                assertTrue(name, Waiting.waitForOnMain(() -> fm.getFragments().stream().anyMatch(f -> screen.isInstance(f) && f.isAdded())));
                for (Fragment f : fm.getFragments()) {
                    // About shows the app's version, as the sign-in screen's 16-tap dialog does (AboutTest)
                    if (f instanceof AboutAppFragment) assertEquals("3.112.13", ((TextView) ((AboutAppFragment) f).requireDialog().findViewById(android.R.id.message)).getText().toString());
                    if (f instanceof DialogFragment && screen.isInstance(f)) ((DialogFragment) f).dismiss();
                }
                fm.executePendingTransactions();
            }
        }
    }

    /** Live account opens in the browser the account-opening page the sign-in screen's Register opens (RegistrationTest). */
    @Test
    public void liveAccountOpensTheRegistrationPage() throws Exception {
        // the app starts at the sign-in screen, which asks for the branding (TradingUi signs in past it)
        ActivityController<LoginActivity> signIn = SignInScreen.open();
        Waiting.waitForOnMain(() -> ServerApi.Instance.getExecutor().getBranding().getRegistrationUrl() != null);
        SignInScreen.close(signIn);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            TradingUi.tap(c.get(), R.id.id_menu_live_account);
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            try (InputStream page = new URL(browser.getDataString()).openStream()) {
                assertEquals(StubServerData.load().registrationPage, new String(page.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * The side menu lists Cancel all orders only while the orders list shows working orders, and Close all
     * positions only while the positions list shows; confirmed, cancel all cancels the working order at the stand-in.
     */
    @Test
    public void cancelAllAndCloseAllShowWithTheirLists() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            assertFalse(TradingUi.menu(activity).stream().anyMatch(e -> e instanceof MenuCancelAllOrders || e instanceof MenuCloseAllPositions));
            StubBook.Order limit = OrdersScreenTest.place(OrdersScreenTest.account(), StubBook.LIMIT, System.currentTimeMillis());
            OrdersFragment orders = OrdersScreenTest.open(c);
            assertTrue(Waiting.waitForOnMain(() -> OrdersScreenTest.indexOf(orders, OrdersScreenTest.working(limit.id)) >= 0));
            ShadowLooper.idleMainLooper();
            MenuEntry cancelAll = TradingUi.menu(activity).stream().filter(e -> e instanceof MenuCancelAllOrders).findFirst().get();
            TradingUi.tap(activity, cancelAll);
            OrdersScreenTest.shownDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(Waiting.waitForOnMain(() -> StubBook.CANCELED.equals(limit.status)));

            TradingUi.tap(activity, R.id.id_menu_positions);
            assertTrue(Waiting.waitForOnMain(() -> TradingUi.menu(activity).stream().anyMatch(e -> e instanceof MenuCloseAllPositions)));
            assertFalse(TradingUi.menu(activity).stream().anyMatch(e -> e instanceof MenuCancelAllOrders));
        } finally {
            DialogManager.instance.dismissAll();
            OrdersScreenTest.cancelWorking();
        }
    }

    /**
     * A dialog entry (Help) stays the menu's selection once its dialog closes; a tap on it then opens it again. Help,
     * near the end of the menu, is reached from the strip's start in a few drags.
     */
    @Test
    public void aDialogEntryOpensAgainOnceItsDialogClosed() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            FragmentManager fm = c.get().getSupportFragmentManager();
            for (MenuEntry entry : TradingUi.menu(c.get())) {
                if (entry.getItemId() != R.id.id_menu_help) continue;
                for (int tap = 1; tap <= 2; tap++) {
                    LayoutCheck.assertShown("Help", TradingUi.menuRow(c.get(), entry, 4)).performClick();
                    assertTrue("tap " + tap, Waiting.waitForOnMain(() -> fm.findFragmentByTag("HelpFragment") instanceof HelpDialogFragment));
                    ((DialogFragment) fm.findFragmentByTag("HelpFragment")).dismiss();
                    fm.executePendingTransactions();
                }
            }
        }
    }
}
