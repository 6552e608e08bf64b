package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.MainApp;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.model.settings.ServerConfig;
import com.lorrerel.stubs.StubTradingServer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign in through the app as MainApp and Koin join it: the server comes from the app's
 * settings (server_settings names the stand-in on 127.0.0.1), the session's events reach the app's
 * bus on the main thread as the sign-in presenter listens to them, and the logon's permissions
 * name the UIs the user may open (demo both, investor only the investing one); a user with a second
 * factor signs in once the code the server asks for is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final List<ConnectionState> states = new CopyOnWriteArrayList<>();
    private Disposable subscription;

    @Before
    public void listen() throws Exception {
        StubTradingServer.shared();
        subscription = EventBus.INSTANCE.listen(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> states.add(event.getState()));
    }

    @After
    public void logout() {
        subscription.dispose();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private void signIn(String login, String password) throws InterruptedException {
        ServerApi.Instance.getConnectionManager().login(login, password,
                ServerApi.Instance.getExecutor().getBranding().getBroker(), "", false, null);
        if (login.equals("secure")) {
            // the second factor: the code the server asks for goes out as the sign-in dialog sends it
            assertTrue(waitForOnMain(() -> states.contains(ConnectionState.REQUEST_VERIFICATION)));
            assertFalse(states.contains(ConnectionState.FINISH));
            ServerApi.Instance.getExecutor().getPasswordController().verifyPassword("246810", null);
        }
        assertTrue(waitForOnMain(() -> states.contains(ConnectionState.FINISH)));
        assertTrue(ServerApi.Instance.getConnectionManager().isConnected());
    }

    @Test
    public void theTradingUserSignsInToTheAppsServerAndMayOpenBothUis() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
        assertEquals("127.0.0.1:" + StubTradingServer.shared().getPort(),
                AppSettings.INSTANCE.getLiveServer().getBaseUri());
        signIn("demo", "demo1234");
        assertEquals("demo", ServerApi.Instance.getConnectionManager().getLogin());
        ServerConfig.Permissions permissions = ServerApi.Instance.getExecutor().getUserManager().getCurrentUser().getPermissions();
        assertTrue(permissions.isTradingAllowed());
        assertTrue(permissions.isInvestingAllowed());
    }

    @Test
    public void anInvestingUsersPermissionsAllowOnlyTheInvestingUi() throws Exception {
        signIn("investor", "invest1234");
        ServerConfig.Permissions permissions = ServerApi.Instance.getExecutor().getUserManager().getCurrentUser().getPermissions();
        assertFalse(permissions.isTradingAllowed());
        assertTrue(permissions.isInvestingAllowed());
    }

    @Test
    public void aUserWithASecondFactorSignsInWithTheCodeTheServerAsksFor() throws Exception {
        signIn("secure", "secure1234");
        assertEquals("secure", ServerApi.Instance.getConnectionManager().getLogin());
    }
}
