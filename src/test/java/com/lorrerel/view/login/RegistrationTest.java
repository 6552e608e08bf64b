/*
 * Checks that the sign-in screen's registration button, once visible, starts an ACTION_VIEW intent
 * whose URL serves exactly the registration page from StubServerData.
 */
package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.view.login.presenter.SignInFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Register: the sign-in screen's registration button opens in the browser the registration page the branding names. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        // Closes the login screen opened by the test.
        SignInScreen.close(controller);
    }

    @Test
    public void theRegistrationButtonOpensTheRegistrationUrl() throws Exception {
        controller = SignInScreen.open();
        Button register = SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).registrationButton;
        // Polled, because the button need not be visible as soon as the screen opens.
        assertTrue(waitForOnMain(() -> register.getVisibility() == View.VISIBLE));
        register.performClick();
        // Robolectric records the started activity rather than opening a browser; the next one is
        // taken from the application's shadow.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // the registration page the stand-in's branding names, as its web server serves it
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            // The URL is actually opened and its body compared as UTF-8 text with the expected
            // page.
            assertEquals(StubServerData.load().registrationPage, new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
