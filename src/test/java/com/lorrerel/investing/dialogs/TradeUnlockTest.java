/*
 * Signs in through the investing UI, opens the More tab and unlocks trading through the prompt its
 * lock entry raises. The state lives in the server API singleton: the password controller's
 * trade-allowed flag is read before and after each submit. The teardown clears that flag, closes
 * the activity and logs out, so the next test starts locked and signed out. A wrong password must
 * leave the prompt open with its error shown and trading still locked before the right one is
 * tried.
 */
package com.lorrerel.investing.dialogs;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.TradingUi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The investing UI against the stand-in server, signed in as investor (trade password 2222): the
 * More tab's lock entry asks, under its title, for the trade password while trading is locked; a wrong one is
 * refused, the right one unlocks trading.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeUnlockTest {
    /**
     * Set by the test so the teardown can close the activity; it stays null if the test failed
     * before opening it, which the teardown checks.
     */
    private ActivityController<InvestingActivity> controller;

    @After
    public void lockAndLogout() {
        // Locks trading first, since the flag lives in the singleton and would otherwise carry
        // into the next test.
        ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
        if (controller != null) controller.close();
        ServerApi.Instance.getConnectionManager().logout();
        // the current and previous app types back as a fresh start has them, for the next sign-in's choice
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
    }

    private static boolean tradeAllowed() {
        return ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed();
    }

    /**
     * Fills the prompt's window through the shared trading-UI helper, then presses OK. Callers
     * wait on the main looper for the result instead of asserting at once.
     */
    private static void submit(Dialog prompt, String password) {
        TradingUi.fill(prompt.getWindow().getDecorView(), password);
        prompt.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void theLockEntryAsksForTheTradePasswordWhichUnlocksTrading() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
        InvestingActivity activity = controller.get();

        InvestingActivity.getBinding(activity).mainMenu.findViewById(R.id.investing_id_menu_more).performClick();
        assertTrue(waitForOnMain(() -> activity.getSupportFragmentManager()
                .findFragmentById(InvestingRouter.getMainContainerId()) instanceof MoreFragment));
        RecyclerView more = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentById(InvestingRouter.getMainContainerId()).requireView();
        // The list is measured and laid out by hand so that its rows exist as child views for
        // findViewById. The 1000 by 5000 bounds leave room for the lock entry's row.
        more.measure(0, 0);
        more.layout(0, 0, 1000, 5000);
        View lock = more.findViewById(R.id.id_menu_close_account);
        assertNotNull("the lock entry is not in the More tab", lock);
        assertFalse(tradeAllowed());
        lock.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertEquals(activity.getString(R.string.dialog_trade_password_title), ((TextView) prompt.findViewById(R.id.txtTitle)).getText().toString());
        // the prompt shows over More, which stays
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(InvestingRouter.getMainContainerId()) instanceof MoreFragment);

        submit(prompt, "0000");
        View error = prompt.findViewById(R.id.txtError);
        // Polled because the refusal shows up after the click returns; the prompt stays open for
        // another try.
        assertTrue(waitForOnMain(() -> error.getVisibility() == View.VISIBLE));
        assertFalse(tradeAllowed());
        assertTrue(prompt.isShowing());

        submit(prompt, "2222");
        // The right password is seen to take effect when the prompt closes; only then is the flag
        // checked.
        assertTrue(waitForOnMain(() -> !prompt.isShowing()));
        assertTrue(tradeAllowed());
    }
}
