/*
 * Walks the forgot-password and recover-password screens of the login activity against
 * StubTradingServer. shown() reads whichever fragment currently fills the login container, and
 * each step waits for it to change type before going on. One test follows the Forgot screen's back
 * button to sign-in and on to the code page. Another stops the server after it has been added as a
 * profile and expects a connection alert. The last captures standard output to read the recovery
 * key the server prints, resets the password with it and signs in. System.out is restored in
 * close(), AppSettings in a finally block.
 */
package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.lorrerel.LayoutCheck;
import com.lorrerel.binding.LoginActivityBinding;
import com.lorrerel.binding.RecoverPasswordFieldsBinding;
import com.lorrerel.binding.FragmentForgotBinding;
import com.lorrerel.binding.FragmentRecoverBinding;
import com.lorrerel.binding.LoginWidgetsBinding;
import com.lorrerel.core.cells.ServerInfo;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.forgot.ForgotPasswordFragment;
import com.lorrerel.view.login.presenter.SignInFragment;
import com.lorrerel.view.login.recover.RecoverPasswordFragment;
import com.lorrerel.view.login.velocity.SignInVelocityFragment;
import com.lorrerel.view.main.TradingUi;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Forgot / recover password through the login screens: the Forgot link (the server's branding asks for the
 * app's own screen) opens ForgotPasswordFragment; login and e-mail, filled top to bottom, go to the stand-in server,
 * which "mails" a recovery key to its standard output (README); RecoverPasswordFragment sends the key and the new
 * password twice (filled in that order), the success alert's OK returns to sign-in, and the user signs in with the new
 * password. The user "forgetful" is this test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {
    /**
     * The real standard output, kept so close() can restore it and the tee below still prints to
     * it.
     */
    private final PrintStream stdout = System.out;
    /**
     * Copy of everything written to standard output during the key test; the recovery key is
     * matched out of it.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        System.setOut(stdout);
        SignInScreen.close(controller);
    }

    private Fragment shown() {
        // The fragment now in the login container, or null when there is none.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.login_container);
    }

    /**
     * Presses OK on the latest dialog, which must be showing at that moment.
     */
    private static void pressOk() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.findViewById(R.id.btnOk).performClick();
    }

    /**
     * Opens a new login screen, stores it in controller and waits until the Forgot screen replaces
     * sign-in.
     */
    private void openForgot() throws Exception {
        controller = SignInScreen.open();
        // the link shows once the server's branding asks for the app's own screen
        TextView forgotLink = SignInFragment.getBindingFrom((SignInFragment) shown()).loginWidgets.btnForgot;
        // Polled, since the link need not be visible when the screen first opens.
        assertTrue(waitForOnMain(() -> forgotLink.getVisibility() == View.VISIBLE));
        forgotLink.performClick();
        assertTrue(waitForOnMain(() -> shown() instanceof ForgotPasswordFragment));
    }

    /** The toolbar names the Forgot screen; its back button returns to sign-in, headed by the app's name, as is the code page then. */
    @Test
    public void backFromForgotShowsTheAppsNameAgain() throws Exception {
        openForgot();
        LoginActivityBinding screen = controller.get().getBinding();
        // Lets the layout settle before assertShown checks the toolbar and back button.
        LayoutCheck.settle(1500);
        assertEquals(controller.get().getString(R.string.forgot_title),
                LayoutCheck.assertShown("the toolbar's title", screen.includedLogin.toolbarText).getText().toString());
        LayoutCheck.assertShown("the back button", screen.includedLogin.backButton).performClick();
        assertTrue(waitForOnMain(() -> shown() instanceof SignInFragment));
        LayoutCheck.settle(1500);
        assertEquals(controller.get().getString(R.string.app_name), LayoutCheck.assertShown("the header", screen.header.mainHeader).getText().toString());
        // Back on sign-in, the Forgot header is no longer shown.
        assertFalse(screen.header.forgotHeader.isShown());

        // The additional login button leads to the code page, whose toolbar text must be empty.
        View additional = SignInFragment.getBindingFrom((SignInFragment) shown()).logInAdditionalButton;
        assertTrue(waitForOnMain(() -> additional.getVisibility() == View.VISIBLE));
        additional.performClick();
        assertTrue(waitForOnMain(() -> shown() instanceof SignInVelocityFragment));
        LayoutCheck.settle(1500);
        LayoutCheck.assertShown("the code page's header", screen.header.mainHeader);
        assertEquals("", screen.includedLogin.toolbarText.getText().toString());
    }

    /** The server added as the connection stops before login and e-mail go out: the Forgot screen says so in an alert. */
    @Test
    public void aServerGoneBeforeTheRequestIsReportedInAnAlert() throws Exception {
        // A server of this test's own, so stopping it affects only the profile added below.
        StubTradingServer own = StubTradingServer.start(0);
        controller = SignInScreen.open();
        // Saved before the profile is added; the finally block restores it.
        ServerInfo builtIn = AppSettings.INSTANCE.getCurrentServerConnection();
        try {
            LoginWidgetsBinding widgets = SignInFragment.getBindingFrom((SignInFragment) shown()).loginWidgets;
            widgets.edLogin.setText("*connections#");
            Dialog form = ShadowDialog.getLatestDialog();
            ((TextView) form.findViewById(R.id.edServerName)).setText("Own");
            ((TextView) form.findViewById(R.id.edServerUrl)).setText("127.0.0.1:" + own.getPort());
            form.findViewById(R.id.btnAddServer).performClick();
            form.dismiss();
            TextView forgotLink = widgets.btnForgot;
            assertTrue(waitForOnMain(() -> forgotLink.getVisibility() == View.VISIBLE));
            forgotLink.performClick();
            assertTrue(waitForOnMain(() -> shown() instanceof ForgotPasswordFragment));
            // Stopped only once the Forgot screen is up, so the failure hits the recovery request;
            // own is set to null so the finally block does not close it a second time.
            own.close();
            own = null;

            FragmentForgotBinding forgot = FragmentForgotBinding.bind(shown().requireView());
            TradingUi.fill(forgot.forgotWidgets.getRoot(), "forgetful", "forgetful@example.com");
            forgot.recoverButton.performClick();
            // The latest dialog must be a new one, not the dismissed connections form.
            assertTrue("no alert", waitForOnMain(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().isShowing()));
            String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
            // The message doubles as the failure text, so a mismatch shows what was said.
            assertTrue(message, message.startsWith("Cannot connect"));
            assertTrue(shown() instanceof ForgotPasswordFragment);
        } finally {
            // The server is closed here only if the test failed before stopping it; the settings
            // are always restored.
            if (own != null) own.close();
            AppSettings.INSTANCE.setCustomServerConnections(Collections.emptyList());
            AppSettings.INSTANCE.setCurrentServerConnection(builtIn);
        }
    }

    @Test
    public void theKeyMailedForLoginAndEmailSetsANewPasswordTheUserSignsInWith() throws Exception {
        // Tees standard output: each byte goes to serverLog and to the real stream; the
        // synchronized write keeps the shared buffer consistent, and the PrintStream flushes
        // automatically.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                serverLog.write(b);
                stdout.write(b);
            }
        }, true));
        openForgot();

        FragmentForgotBinding forgot = FragmentForgotBinding.bind(shown().requireView());
        TradingUi.fill(forgot.forgotWidgets.getRoot(), "forgetful", "forgetful@example.com");
        forgot.recoverButton.performClick();
        assertTrue(waitForOnMain(() -> shown() instanceof RecoverPasswordFragment));
        // Group 1 holds the digits printed after the login and address, for example 123456.
        Matcher mailed = Pattern.compile("recovery key for forgetful <forgetful@example.com>: (\\d+)").matcher(serverLog.toString());
        assertTrue("no recovery key in the server's log", mailed.find());
        // Dismisses the alert that comes with the move to the recover screen.
        pressOk();

        RecoverPasswordFieldsBinding reset = FragmentRecoverBinding.bind(shown().requireView()).recoverWidgets;
        // Key, new password and its repeat, in the fields' order.
        TradingUi.fill(reset.getRoot(), mailed.group(1), "remembered99", "remembered99");
        FragmentRecoverBinding.bind(shown().requireView()).changeButton.performClick();
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog().isShowing()));
        // The screen stays on recover until the success alert is confirmed.
        assertTrue(shown() instanceof RecoverPasswordFragment);
        pressOk();
        assertTrue(waitForOnMain(() -> shown() instanceof SignInFragment));
        assertFalse(controller.get().getBinding().header.forgotHeader.isShown());

        // Signing in with the new password proves the reset reached the server.
        SignInScreen.logIn((SignInFragment) shown(), "forgetful", "remembered99");
        assertTrue(waitForOnMain(() -> ServerApi.Instance.getConnectionManager().isConnected()));
        assertEquals("forgetful", ServerApi.Instance.getConnectionManager().getLogin());
    }
}
