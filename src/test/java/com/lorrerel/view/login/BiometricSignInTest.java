package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.view.View;
import com.lorrerel.binding.LoginWidgetsBinding;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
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

/**
 * Biometric sign-in (job A4): on a device with a fingerprint, the first sign-in offers biometric sign-in; the prompt
 * passed stores the password for the user and opens the UI. On the next visit the sign-in screen shows the biometric
 * row, a tap on its label opens the prompt, and the prompt passed signs the user in with the stored password.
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
        assertEquals(View.VISIBLE, widgets.biometricBox.getVisibility());
        widgets.txtBiometricLabel.performClick();
        passThePrompt();
        assertEquals(MainActivity.class.getName(), SignInScreen.startedActivity());
        assertTrue(ServerApi.Instance.getConnectionManager().isBiometricLogin());
        assertEquals("demo", ServerApi.Instance.getConnectionManager().getLogin());
    }
}
