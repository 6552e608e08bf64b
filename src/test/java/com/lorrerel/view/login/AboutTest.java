package com.lorrerel.view.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.presenter.SignInFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * About: the sixteenth tap on the sign-in screen's logo (not the fifteenth) shows the app's version, build
 * and the server it connects to.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        SignInScreen.close(controller);
    }

    @Test
    public void sixteenTapsOnTheLogoShowTheVersionBuildAndServer() throws Exception {
        controller = SignInScreen.open();
        View logo = SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).logoView;
        // the logo is shown whole on a phone, where the user taps it
        LayoutCheck.settle(500);
        LayoutCheck.assertShown("the logo", logo);
        for (int tap = 1; tap <= 15; tap++) {
            logo.performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        logo.performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        String text = ((TextView) about.findViewById(R.id.txtMessage)).getText().toString();
        assertTrue(text, text.contains("App version: 3.112.13"));
        assertTrue(text, text.contains("Version build: 3597"));
        assertTrue(text, text.contains("ServerURL: 127.0.0.1:16001"));
        assertTrue(text, text.contains("Server is SSL: false"));
    }
}
