package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import com.lorrerel.binding.LoginWidgetsBinding;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.view.login.presenter.SignInFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/**
 * The sign-in screen as the app opens it: LoginActivity started with the stand-in server up, on a device with a
 * secure lock screen (as the sign-in asks of a user who does not save the password), no fingerprint hardware (so
 * the first sign-in opens the UI without offering biometric sign-in) and notifications allowed; its
 * SignInFragment shown.
 */
public final class SignInScreen {
    private SignInScreen() {
    }

    public static ActivityController<LoginActivity> open() throws Exception {
        return open(null);
    }

    /** The same, LoginActivity started by the given intent (as a tapped notification starts it). */
    public static ActivityController<LoginActivity> open(Intent launch) throws Exception {
        StubTradingServer.shared();
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE))
                .setIsKeyguardSecure(true);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        assertTrue(waitForOnMain(() -> signIn(controller) != null));
        return controller;
    }

    /** The sign-in fragment the activity shows. */
    public static SignInFragment signIn(ActivityController<LoginActivity> controller) {
        return (SignInFragment) controller.get().getSupportFragmentManager().findFragmentByTag("SignInFragment");
    }

    /** Login and password typed into the screen's fields, Log in tapped. */
    public static void logIn(SignInFragment fragment, String login, String password) {
        LoginWidgetsBinding widgets = SignInFragment.getBindingFrom(fragment).loginWidgets;
        widgets.edLogin.setText(login);
        widgets.edPassword.setText(password);
        SignInFragment.getBindingFrom(fragment).logInButton.performClick();
    }

    /** The activity the sign-in starts (an intent without a component, such as a permission request, aside). */
    public static String startedActivity() throws InterruptedException {
        String[] started = new String[1];
        waitForOnMain(() -> {
            for (Intent next; started[0] == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started[0] = next.getComponent() == null ? null : next.getComponent().getClassName();
            }
            return started[0] != null;
        });
        assertNotNull(started[0]);
        return started[0];
    }

    /** The dialogs closed, the session ended, the activity closed. */
    public static void close(ActivityController<LoginActivity> controller) {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
        if (controller != null) {
            controller.close();
        }
    }
}
