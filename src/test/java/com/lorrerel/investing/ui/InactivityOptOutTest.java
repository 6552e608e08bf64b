package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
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
 * The inactivity logout opt-out on the settings screen of the investing UI, which times
 * the inactivity: signed in as guest (the stand-in's 15-minute timeout), the opt-out ticked asks
 * with the risk disclaimer, and once it is accepted the timeout passes without the countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class InactivityOptOutTest {
    private ActivityController<InvestingActivity> controller;

    @After
    public void closeAndLogout() {
        AppSettings.INSTANCE.setDisableInactivityPeriod(false);
        InvestingUi.close(controller);
    }

    /** Guest's settings screen opened as the account menu's Settings entry opens it, the opt-out ticked: the disclaimer shown. */
    private Dialog tickTheOptOut() throws Exception {
        controller = InvestingUi.open("guest", "guest1234");
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) != null)); // the home screen the UI opens on
        // the account menu's Settings entry (MenuSettingsItem) runs this
        controller.get().getInvestingPresenter().getRouter().openAccountSettings();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof SettingsFragment));
        SettingsFragment settings = (SettingsFragment) InvestingUi.shown(controller);

        SettingsScreenTest.row(settings, R.id.id_settings_disable_inactivity_period).performClick();
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_disable_inactivity_period_risk_disclosure),
                ((TextView) disclaimer.findViewById(R.id.txtMessage)).getText().toString());
        return disclaimer;
    }

    @Test
    public void theAcceptedDisclaimerTurnsTheInactivityCountdownOff() throws Exception {
        Dialog disclaimer = tickTheOptOut();
        disclaimer.findViewById(R.id.confirmButton).performClick();
        assertTrue(AppSettings.INSTANCE.isDisableInactivityPeriod());

        controller.get().onUserInteraction(); // a touch, which restarts the inactivity timer
        ShadowLooper.idleMainLooper(ServerApi.Instance.getServerSettings().getInactivityTimeout(), TimeUnit.MINUTES);
        assertSame(disclaimer, ShadowDialog.getLatestDialog());
        assertTrue(ServerApi.Instance.getConnectionManager().isConnected());
    }

    /** Declined, the disclaimer leaves the inactivity logout on: the timeout passes into the countdown. */
    @Test
    public void aDeclinedDisclaimerLeavesTheCountdownOn() throws Exception {
        Dialog disclaimer = tickTheOptOut();
        disclaimer.findViewById(R.id.cancelButton).performClick();
        assertFalse(AppSettings.INSTANCE.isDisableInactivityPeriod());

        ShadowLooper.idleMainLooper(ServerApi.Instance.getServerSettings().getInactivityTimeout(), TimeUnit.MINUTES);
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != disclaimer && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connection),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
    }
}
