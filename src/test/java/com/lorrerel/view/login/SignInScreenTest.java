package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.LayoutCheck;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.presenter.SignInFragment;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign in through the screen: LoginActivity shows SignInFragment; the login and password typed
 * into its fields and Log in tapped reach the stand-in server, and each user lands where the server lets them:
 * the trading UI, the investing UI, or the forced password change, whose form filled top to bottom (current, new,
 * new again) sets the new password at the stand-in; a wrong password or an empty login is told, in an alert
 * that shows no ask-again checkbox.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void logout() throws Exception {
        SignInScreen.close(controller);
        StubServerData.User newuser = StubTradingServer.shared().getBook().user("newuser");
        newuser.password = "first1234";
        newuser.mustChangePassword = true;
    }

    private SignInFragment openSignIn() throws Exception {
        controller = SignInScreen.open();
        return SignInScreen.signIn(controller);
    }

    private Fragment findFragment(String tag) {
        return controller.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void theTradingUserSignsInOnTheScreenAndReachesTheTradingUi() throws Exception {
        SignInFragment screen = openSignIn();
        // on a phone the screen, read as laid out, has nothing a user can't see, read or tap (the toolbar's own title
        // was 0 px wide, the logo 0 x 0, the save-password box unlabelled)
        LayoutCheck.settle(500);
        assertEquals(0, LayoutCheck.dump("sign-in", controller.get().getWindow().getDecorView()));
        SignInScreen.logIn(screen, "demo", "demo1234");
        assertEquals(MainActivity.class.getName(), SignInScreen.startedActivity());
        assertEquals("demo", ServerApi.Instance.getConnectionManager().getLogin());
    }

    @Test
    public void theInvestingOnlyUserReachesTheInvestingUi() throws Exception {
        SignInScreen.logIn(openSignIn(), "investor", "invest1234");
        assertEquals(InvestingActivity.class.getName(), SignInScreen.startedActivity());
    }

    @Test
    public void aWrongPasswordIsShownOnTheSignInScreen() throws Exception {
        SignInScreen.logIn(openSignIn(), "demo", "wrong");
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_login_password_combination), shownMessage());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage).isShown());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.chkValue).isShown());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyLoginIsRefusedWithoutARequest() throws Exception {
        SignInScreen.logIn(openSignIn(), "", "demo1234");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_login), shownMessage());
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
    }

    @Test
    public void aCustomerNumberSavedAtAnEarlierSignInIsFilledIn() throws Exception {
        // the customer number an earlier sign-in saved with the login
        AppSettings.INSTANCE.setSavedExternalAccount("C-1001");
        try {
            SignInFragment screen = openSignIn();
            assertEquals("C-1001", SignInFragment.getBindingFrom(screen).loginWidgets.edCustomerNo.getText());
        } finally {
            AppSettings.INSTANCE.setSavedExternalAccount("");
        }
    }

    @Test
    public void aUserWhoMustChangeThePasswordGetsTheChangePasswordDialog() throws Exception {
        SignInScreen.logIn(openSignIn(), "newuser", "first1234");
        assertTrue(waitForOnMain(() -> findFragment("ChangePasswordFragment") != null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // filled top to bottom: current, new, new again
        View dialog = findFragment("ChangePasswordFragment").requireView();
        TradingUi.fill(dialog, "first1234", "second5678", "second5678");
        dialog.findViewById(R.id.btnOk).performClick();
        StubServerData.User newuser = StubTradingServer.shared().getBook().user("newuser");
        assertTrue(waitForOnMain(() -> "second5678".equals(newuser.password)));
    }
}
