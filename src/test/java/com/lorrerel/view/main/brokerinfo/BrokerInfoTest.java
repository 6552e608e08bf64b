/*
 * Signs in through the login screen, then builds the main activity on the session the sign-in
 * left. It taps the side menu's broker-info entry and checks that the broker-info fragment's web
 * view got exactly the branding's brokerInfo text from the server data file. The login must finish
 * and its controller close before the main activity is built.
 */
package com.lorrerel.view.main.brokerinfo;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.core.menu.items.MenuBrokerInfo;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.view.login.SignInScreen;
import com.lorrerel.view.main.TradingUi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Broker info: after the sign-in, the side menu's entry shows the text the stand-in's branding gives. */
@RunWith(RobolectricTestRunner.class)
public class BrokerInfoTest {

    @After
    public void logout() {
        // ServerApi.Instance is shared by every test, so the session is ended here rather than
        // carried into the next one.
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void theMenuEntryShowsTheBrandingsText() throws Exception {
        // the sign-in screen asks the entry point for the branding, which the signed-in session keeps
        ActivityController<LoginActivity> login = SignInScreen.open();
        SignInScreen.logIn(SignInScreen.signIn(login), "demo", "demo1234");
        // Fails early when sign-in did not start the main activity, before any menu is read.
        assertEquals(MainActivity.class.getName(), SignInScreen.startedActivity());
        login.close();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MenuEntry entry = TradingUi.menu(c.get()).stream().filter(e -> e instanceof MenuBrokerInfo).findFirst().orElseThrow();
            TradingUi.tap(c.get(), entry);
            FragmentManager fm = c.get().getSupportFragmentManager();
            // Both the fragment and its view are awaited, since requireView below throws while the
            // view is null.
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("BrokerInfoFragment") != null
                    && fm.findFragmentByTag("BrokerInfoFragment").getView() != null));
            WebView text = fm.findFragmentByTag("BrokerInfoFragment").requireView().findViewById(R.id.webMessage);
            // Reads the data of the last loadDataWithBaseURL call, so the text must reach the web
            // view through that call.
            assertEquals(StubServerData.load().branding.get("brokerInfo"), Shadows.shadowOf(text).getLastLoadDataWithBaseURL().data);
        }
    }
}
