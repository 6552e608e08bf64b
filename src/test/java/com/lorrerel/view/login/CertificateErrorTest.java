/*
 * Drives the login screen against StubTradingServer's TLS port and checks the dialog the sign-in
 * raises there by its message text. Its negative button leaves the connection manager
 * disconnected; its positive one lets the logon finish, start MainActivity and record "demo" as
 * the login. A second StubTradingServer with its own TLS port then raises the same dialog again.
 * The test replaces AppSettings' custom and current connections, so builtIn is saved right after
 * the screen opens and close() puts both back for later tests.
 */
package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import com.lorrerel.core.cells.ServerInfo;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Certificate error: the current connection profile is the stand-in's TLS entry, whose self-signed certificate
 * the default trust refuses; Log in shows the certificate error. Cancel leaves the user signed out; Accept reconnects
 * trusting that certificate, and the sign-in reaches the trading UI. Another server's certificate is not trusted by it.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateErrorTest {
    private ActivityController<LoginActivity> controller;
    /**
     * Current profile as found when the screen opened; close() restores it, and it is still null
     * if the test failed before reading it.
     */
    private ServerInfo builtIn;
    /**
     * Second server, started partway through the test; it stays null if the test fails earlier,
     * hence the null check in close().
     */
    private StubTradingServer other;

    @After
    public void close() throws Exception {
        SignInScreen.close(controller);
        if (other != null) other.close();
        // Custom profiles emptied and the saved current one restored, so later tests in the same
        // process do not sign in to a TLS port.
        AppSettings.INSTANCE.setCustomServerConnections(Collections.emptyList());
        AppSettings.INSTANCE.setCurrentServerConnection(builtIn);
    }

    /**
     * Polls the main looper until the latest dialog is showing, then checks its message so that
     * any other dialog fails here, and returns it for the caller to press a button.
     */
    private static Dialog certificateError() throws InterruptedException {
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_error_descr),
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        return dialog;
    }

    @Test
    public void anAcceptedCertificateErrorReconnectsAndSignsIn() throws Exception {
        controller = SignInScreen.open();
        builtIn = AppSettings.INSTANCE.getCurrentServerConnection();
        // The profile points at the shared server's TLS port and is added to the custom list and
        // made current, so the next sign-in goes to that port.
        ServerInfo tls = new ServerInfo("tls", "TLS", "127.0.0.1:" + StubTradingServer.shared().tlsPort(), true,
                null, null, null, null, null);
        AppSettings.INSTANCE.setCustomServerConnections(Collections.singletonList(tls));
        AppSettings.INSTANCE.setCurrentServerConnection(tls);

        // First attempt: after the negative button the connection manager must not be connected.
        SignInScreen.logIn(SignInScreen.signIn(controller), "demo", "demo1234");
        certificateError().findViewById(R.id.btnNegative).performClick();
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());

        // The same credentials again raise the dialog a second time; this time the positive button
        // lets the sign-in finish.
        SignInScreen.logIn(SignInScreen.signIn(controller), "demo", "demo1234");
        certificateError().findViewById(R.id.btnPositive).performClick();
        assertEquals(MainActivity.class.getName(), SignInScreen.startedActivity());
        assertEquals("demo", ServerApi.Instance.getConnectionManager().getLogin());

        // another server's certificate is not the one accepted: its sign-in asks again
        SignInScreen.close(controller);
        // A new login screen for the second server, opened after the first one has been closed.
        controller = SignInScreen.open();
        other = StubTradingServer.start(0);
        ServerInfo otherTls = new ServerInfo("other", "Other", "127.0.0.1:" + other.tlsPort(), true,
                null, null, null, null, null);
        AppSettings.INSTANCE.setCustomServerConnections(Collections.singletonList(otherTls));
        AppSettings.INSTANCE.setCurrentServerConnection(otherTls);
        SignInScreen.logIn(SignInScreen.signIn(controller), "demo", "demo1234");
        // The positive choice made above does not cover this server's certificate, so the dialog
        // shows again; after declining it the manager stays disconnected.
        certificateError().findViewById(R.id.btnNegative).performClick();
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
    }
}
