/*
 * Covers two ways out of the trading UI while signed in as demo. The side menu's Exit row must
 * disconnect, finish MainActivity and start LoginActivity. A session StubTradingServer ends for
 * demo must show the ConnectionLost alert with the connection already down, and start
 * LoginActivity once OK is tapped. Starts are watched with peek, so the queued intent stays for
 * later checks.
 */
package com.lorrerel.view.main;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.menu.items.MenuExit;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leaving the trading UI against the stand-in server, signed in as demo: Exit from the side
 * menu ends the session and starts the sign-in screen; a session the server ends shows the
 * connection-lost alert, whose OK starts the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private ActivityController<MainActivity> ui;

    /**
     * Closes the activity and logs out even when an assertion failed, since ServerApi's connection
     * is shared across tests.
     */
    @After
    public void logout() {
        if (ui != null) ui.close();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** Taps the side menu's entry of the given kind, reached along the phone's menu strip. */
    private static void tap(MainActivity activity, Class<? extends MenuEntry> kind) throws Exception {
        List<MenuEntry> shown = TradingUi.menu(activity);
        int position = -1;
        // The loop keeps overwriting position, so when several entries are of the kind the last
        // one is tapped.
        for (int i = 0; i < shown.size(); i++) if (kind.isInstance(shown.get(i))) position = i;
        assertTrue(kind.getSimpleName() + " is not in the menu", position >= 0);
        TradingUi.menuRow(activity, shown.get(position), 6).performClick();
    }

    /**
     * peek leaves the intent queued, so repeated polls inside waitForOnMain see the same intent;
     * it is false until something is started.
     */
    private static boolean startedLogin(MainActivity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void exitFromTheMenuEndsTheSessionAndStartsTheSignInScreen() throws Exception {
        ui = TradingUi.open();
        MainActivity activity = ui.get();
        tap(activity, MenuExit.class);
        assertTrue(waitForOnMain(() -> startedLogin(activity)));
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSessionTheServerEndsShowsConnectionLostWhoseOkStartsTheSignInScreen() throws Exception {
        ui = TradingUi.open();
        MainActivity activity = ui.get();
        // The server drops demo's session without the app asking for it, and that is what brings
        // up the alert.
        StubTradingServer.shared().endSessions("demo");
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ConnectionLost),
                ((TextView) alert.findViewById(R.id.txtMessage)).getText().toString());
        // Checked before OK: the connection is already gone while the alert shows.
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());

        alert.findViewById(R.id.btnOk).performClick();
        assertTrue(waitForOnMain(() -> startedLogin(activity)));
    }
}
