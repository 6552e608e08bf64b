package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.widget.TextView;
import com.lorrerel.binding.LoginWidgetsBinding;
import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.enums.PreferenceKey;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.presenter.SignInFragment;
import com.lorrerel.view.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/**
 * Biometric sign-in: on a device with a fingerprint, the first sign-in offers biometric sign-in; the prompt
 * passed stores the password for the user and opens the UI; declined, it opens the UI without biometrics; ended in error,
 * it gives the sign-in form back. On the next visit the sign-in screen shows the biometric
 * row in place of the save-password one, a tap on its label opens the prompt, and the prompt passed signs the user in with the stored password; a
 * prompt ended in error signs no one in and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricSignInTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        AppSettings.INSTANCE.clearBiometricAccess();
        SignInScreen.close(controller);
    }

    private ActivityController<LoginActivity> openWithFingerprint() throws Exception {
        ActivityController<LoginActivity> opened = SignInScreen.open();
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
        return opened;
    }

    private static void passThePrompt() throws InterruptedException {
        assertTrue("no biometric prompt", waitForOnMain(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    @Test
    public void theFirstSignInEnablesTheFingerprintAndTheNextSignsInWithIt() throws Exception {
        controller = openWithFingerprint();
        SignInScreen.logIn(SignInScreen.signIn(controller), "demo", "demo1234");
        passThePrompt();
        assertEquals(MainActivity.class.getName(), SignInScreen.startedActivity());
        assertEquals(Boolean.TRUE, AppSettings.INSTANCE.getBiometricAccess("demo"));

        SignInScreen.close(controller);
        controller = openWithFingerprint();
        LoginWidgetsBinding widgets = SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).loginWidgets;
        // the row shows its label to tap, and the save-password row goes
        assertTrue(widgets.txtBiometricLabel.isShown());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.biometric_sign_in), widgets.txtBiometricLabel.getText().toString());
        assertFalse(widgets.chSavePassword.isShown());
        widgets.txtBiometricLabel.performClick();
        passThePrompt();
        assertEquals(MainActivity.class.getName(), SignInScreen.startedActivity());
        assertTrue(ServerApi.Instance.getConnectionManager().isBiometricLogin());
        assertEquals("demo", ServerApi.Instance.getConnectionManager().getLogin());
    }

    /**
     * The offer ended in error at the first sign-in (the sensor unavailable) warns and gives the sign-in form back,
     * signed out; declined at the next sign-in, it opens the UI, and biometric sign-in stays off.
     */
    @Test
    public void theOfferEndedInErrorGivesTheFormBackAndDeclinedOpensTheUi() throws Exception {
        controller = openWithFingerprint();
        SignInFragment signIn = SignInScreen.signIn(controller);
        SignInScreen.logIn(signIn, "demo", "demo1234");
        assertTrue("no biometric prompt", waitForOnMain(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE, "Unavailable");
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View progress = SignInFragment.getBindingFrom(signIn).progressBar;
        assertTrue(waitForOnMain(() -> progress.getVisibility() == View.GONE && !ServerApi.Instance.getConnectionManager().isConnected()));
        assertEquals(View.VISIBLE, SignInFragment.getBindingFrom(signIn).logInButton.getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        SignInScreen.logIn(signIn, "demo", "demo1234");
        assertTrue("no biometric prompt", waitForOnMain(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        assertEquals(MainActivity.class.getName(), SignInScreen.startedActivity());
        assertEquals(Boolean.FALSE, AppSettings.INSTANCE.getBiometricAccess("demo"));
    }

    @Test
    public void clearedBiometricAccessAlsoEndsOneStoredUnderTheOlderKey() throws Exception {
        // demo's fingerprint sign-in as an earlier version stored it: under the key built from the server's base URI
        AppSettings.INSTANCE.setSavedLogin("demo");
        AppSettings.INSTANCE.setPassword("demo1234");
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.USERS_WITH_BIOMETRIC_MAP.getKey()
                + AppSettings.INSTANCE.getLiveServer().getBaseUri(), "{\"demo\":true}");
        AppSettings.INSTANCE.clearBiometricAccess();
        controller = openWithFingerprint();
        LoginWidgetsBinding widgets = SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).loginWidgets;
        assertFalse(widgets.txtBiometricLabel.isShown());
        assertTrue(widgets.chSavePassword.isShown());
    }

    @Test
    public void aPromptEndedInErrorSignsNoOneInAndWarns() throws Exception {
        // demo's fingerprint sign-in enabled on an earlier visit, as the first sign-in above leaves it
        AppSettings.INSTANCE.setSavedLogin("demo");
        AppSettings.INSTANCE.setPassword("demo1234");
        AppSettings.INSTANCE.setBiometricAccess("demo", true);
        controller = openWithFingerprint();
        SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).loginWidgets.txtBiometricLabel.performClick();
        assertTrue("no biometric prompt", waitForOnMain(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");

        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.biometric_security_change),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
