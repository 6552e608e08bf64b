package com.lorrerel.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.presenter.SignInFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Register (job A8): the sign-in screen's registration button opens the app's registration address in the browser. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        SignInScreen.close(controller);
    }

    @Test
    public void theRegistrationButtonOpensTheRegistrationUrl() throws Exception {
        controller = SignInScreen.open();
        Button register = SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).registrationButton;
        assertEquals(View.VISIBLE, register.getVisibility());
        register.performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().endsWith(RuntimeEnvironment.getApplication().getString(R.string.registration_url)));
    }
}
