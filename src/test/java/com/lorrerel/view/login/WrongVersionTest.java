/*
 * Checks the update gate at sign-in. StubTradingServer is given a minimum build above this one,
 * and the test waits until the app's branding carries it. Log in must then show the wrong-version
 * alert and stay disconnected, and the alert's OK must start a view intent for the store listing.
 * The teardown sets the minimum back to 0 and fetches branding again, because ServerApi and the
 * server are shared by later tests.
 */
package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wrong version: the server's branding asks for a newer build than this one (3597); Log in shows the wrong-version
 * alert instead of signing in, and its OK opens the app's store listing (the app sets no force_update_url).
 */
@RunWith(RobolectricTestRunner.class)
public class WrongVersionTest {
    /**
     * Held so the teardown can close it; it is null if the test failed before opening the screen,
     * and SignInScreen.close skips a null controller.
     */
    private ActivityController<LoginActivity> controller;

    @After
    public void closeAndAskForNoUpdate() throws Exception {
        SignInScreen.close(controller);
        StubTradingServer.shared().setMinBuildNumber(0);
        // the app's branding as the next sign-in screen finds it
        ServerApi.Instance.getExecutor().getBrandingController().startBrandingRequest(3597);
        // Waiting here keeps the 3598 left in this test's branding out of the next test's sign-in
        // screen.
        assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getBranding().getMinBuildNumber() == 0));
    }

    @Test
    public void anOutdatedBuildIsAskedToUpdateAndOkOpensTheStore() throws Exception {
        StubTradingServer.shared().setMinBuildNumber(3598);
        controller = SignInScreen.open();
        // Log in only once the branding carrying 3598 has arrived, so the version check sees it
        // rather than an earlier minimum.
        assertTrue(waitForOnMain(() -> ServerApi.Instance.getExecutor().getBranding().getMinBuildNumber() == 3598));

        SignInScreen.logIn(SignInScreen.signIn(controller), "demo", "demo1234");
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_wrong_version, "3.112.13"),
                ((TextView) alert.findViewById(R.id.txtMessage)).getText().toString());
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());

        alert.findViewById(R.id.btnOk).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other intents may have been started before OK; they are skipped until the first
        // ACTION_VIEW one.
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
    }
}
