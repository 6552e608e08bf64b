package com.lorrerel.investing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.view.login.LoginActivity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stay connected: the investing UI gone to the background keeps its session for 20 seconds; coming back within
 * them keeps it, staying away 20 seconds drops it, and coming back then starts the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundDropTest {
    private ActivityController<InvestingActivity> controller;

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    @Test
    public void twentySecondsInTheBackgroundDropTheSession() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");

        controller.pause();
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        controller.resume();
        assertTrue(ServerApi.Instance.getConnectionManager().isConnected());

        controller.pause();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
        controller.resume();
        Intent next = shadowOf(controller.get()).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
