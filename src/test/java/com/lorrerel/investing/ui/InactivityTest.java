package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stay connected in the investing UI: the server's inactivity timeout (the stand-in's guest has 15 minutes) runs
 * out with no use, the countdown dialog asks, and its OK ends the session and starts the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InactivityTest {
    private ActivityController<InvestingActivity> controller;

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    @Test
    public void theServerTimeoutWithoutUseAsksAndOkStartsTheSignInScreen() throws Exception {
        controller = InvestingUi.open("guest", "guest1234");

        ShadowLooper.idleMainLooper(ServerApi.Instance.getServerSettings().getInactivityTimeout(), TimeUnit.MINUTES);
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connection),
                ((TextView) countdown.findViewById(R.id.txtTitle)).getText().toString());

        countdown.findViewById(R.id.confirmButton).performClick();
        Intent next = shadowOf(controller.get()).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
    }

    /** Back on the countdown answers it as Cancel does: no sign-in when its 30 s run out, and a full period on it asks again. */
    @Test
    public void backOnTheCountdownKeepsTheSessionAndItAsksAgainAPeriodLater() throws Exception {
        controller = InvestingUi.open("guest", "guest1234");
        long period = ServerApi.Instance.getServerSettings().getInactivityTimeout();

        ShadowLooper.idleMainLooper(period, TimeUnit.MINUTES);
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog countdown = ShadowDialog.getLatestDialog();
        countdown.onBackPressed();
        assertFalse(countdown.isShowing());

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        Intent next = shadowOf(controller.get()).peekNextStartedActivity();
        assertTrue(next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(ServerApi.Instance.getConnectionManager().isConnected());

        // a full period from the back press, the new countdown's own 30 s not yet run out
        ShadowLooper.idleMainLooper(TimeUnit.MINUTES.toSeconds(period) - 30, TimeUnit.SECONDS);
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != countdown && ShadowDialog.getLatestDialog().isShowing()));
    }
}
