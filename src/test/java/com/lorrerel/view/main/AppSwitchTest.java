/*
 * Drives demo through both UIs in turn. The trading UI's menu row starts InvestingActivity and
 * finishes MainActivity, and a fresh sign-in as demo then lands on InvestingActivity. The
 * investing More screen's trading row starts MainActivity and stores TRADING_APP as the current
 * app type. Robolectric only records started intents, so the test builds each next activity
 * itself.
 */
package com.lorrerel.view.main;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.view.login.SignInScreen;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Switching UI: demo, allowed both UIs, moves from the trading UI to the investing UI by the side menu's
 * slider; the next sign-in opens the UI last used; the investing menu's More screen's slider moves back to trading.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSwitchTest {
    /**
     * The three activities the test builds; any may still be null if the test stopped early, and
     * the teardown closes only those that exist.
     */
    private ActivityController<MainActivity> trading;
    private ActivityController<LoginActivity> login;
    private ActivityController<InvestingActivity> investing;

    @After
    public void closeAndLogout() {
        if (investing != null) investing.close();
        if (trading != null) trading.close();
        SignInScreen.close(login);
    }

    @Test
    public void demoSwitchesToInvesting_signsInThereAgain_andSwitchesBackToTrading() throws Exception {
        trading = TradingUi.open();
        RecyclerView menu = trading.get().binding.mainMenu;
        // RecyclerView creates its rows only when laid out, so without a measure and layout the
        // menu has no row for findViewById to find.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 5000);
        menu.findViewById(R.id.id_menu_investing).performClick();
        assertEquals(InvestingActivity.class.getName(), started(shadowOf(trading.get()).getNextStartedActivity()));
        assertTrue(trading.get().isFinishing());

        // the next sign-in prefers the app type last used
        SignInScreen.close(null);
        login = SignInScreen.open();
        SignInScreen.logIn(SignInScreen.signIn(login), "demo", "demo1234");
        assertEquals(InvestingActivity.class.getName(), SignInScreen.startedActivity());

        // Built directly because the intent the sign-in started is only recorded, not launched.
        investing = Robolectric.buildActivity(InvestingActivity.class).setup();
        InvestingActivity.getBinding(investing.get()).mainMenu.findViewById(R.id.investing_id_menu_more).performClick();
        // Polls until More is the fragment in the main container and its view holds the trading
        // row.
        assertTrue(waitForOnMain(() -> shown(investing.get()) instanceof MoreFragment && shown(investing.get()).getView() != null
                && shown(investing.get()).requireView().findViewById(R.id.investing_id_menu_trading) != null));
        View activeTrading = shown(investing.get()).requireView().findViewById(R.id.investing_id_menu_trading);
        activeTrading.performClick();
        assertEquals(MainActivity.class.getName(), started(shadowOf(investing.get()).getNextStartedActivity()));
        assertEquals(AppType.TRADING_APP, AppSettings.INSTANCE.getCurrentAppType());
    }

    /**
     * Reduces a started intent to its target class name, or to null when nothing was started, so
     * assertEquals reports a mismatch instead of throwing.
     */
    private static String started(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Fragment shown(InvestingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(InvestingRouter.getMainContainerId());
    }
}
