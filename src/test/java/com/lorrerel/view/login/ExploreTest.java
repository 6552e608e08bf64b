package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.presenter.SignInFragment;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Explore the app: the connection profile (server_settings) carries preset credentials, so the sign-in
 * screen shows "Explore the app"; a tap signs the stand-in's guest in, the UI its permissions allow (investing) is
 * started, and its header shows the explore row whose link opens the branding's registration page; a user who typed
 * their own credentials gets no such row.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    private ActivityController<LoginActivity> controller;
    private ActivityController<InvestingActivity> investing;

    @After
    public void close() {
        if (investing != null) {
            investing.close();
        }
        SignInScreen.close(controller);
        // the app types back as a fresh start has them, for the next sign-in's choice
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
    }

    @Test
    public void exploreSignsInWithTheProfilesCredentialsAndTheHeaderShowsTheExploreRow() throws Exception {
        controller = SignInScreen.open();
        View explore = SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).exploreNowButton;
        assertEquals(View.VISIBLE, explore.getVisibility());

        explore.performClick();
        assertEquals(InvestingActivity.class.getName(), SignInScreen.startedActivity());
        assertEquals("guest", ServerApi.Instance.getConnectionManager().getLogin());

        assertEquals(View.VISIBLE, exploreRowOfTheInvestingHeader());
        // its link names what it opens
        TextView link = investing.get().getSupportFragmentManager().findFragmentByTag("InvestingHeaderFragment").requireView().findViewById(R.id.txtExploreNow);
        assertEquals(investing.get().getString(R.string.menu_title_live_account), link.getText().toString());
        // and opens in the browser the registration page the branding names, as the sign-in screen's Register does
        link.performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            assertEquals(StubServerData.load().registrationPage, new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aUserSignedInWithTypedCredentialsGetsNoExploreRow() throws Exception {
        controller = SignInScreen.open();
        SignInScreen.logIn(SignInScreen.signIn(controller), "investor", "invest1234");
        assertEquals(InvestingActivity.class.getName(), SignInScreen.startedActivity());
        assertEquals(View.GONE, exploreRowOfTheInvestingHeader());
    }

    /** The investing UI opened as the sign-in started it; the visibility of its header's explore row. */
    private int exploreRowOfTheInvestingHeader() throws InterruptedException {
        investing = Robolectric.buildActivity(InvestingActivity.class).setup();
        View[] row = new View[1];
        assertTrue(waitForOnMain(() -> {
            Fragment header = investing.get().getSupportFragmentManager().findFragmentByTag("InvestingHeaderFragment");
            row[0] = header == null || header.getView() == null ? null : header.getView().findViewById(R.id.containerExploreNow);
            return row[0] != null;
        }));
        return row[0].getVisibility();
    }
}
