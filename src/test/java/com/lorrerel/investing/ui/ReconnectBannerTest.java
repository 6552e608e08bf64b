/*
 * Opens the investing activity signed in as "investor", has StubTradingServer drop that user's
 * connections, then polls on the main thread until the banner reads the connected string and the
 * connection manager reports a connection. InvestingUi.close in the @After closes the activity,
 * logs out and resets the app type, so the next test starts with no session.
 */
package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Stay connected: a connection the server drops is made again on its own, and the investing UI's banner says
 * so ("connected" shows only after a reconnect).
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectBannerTest {
    /**
     * Assigned by the test and read by closeAndLogout, so it holds whichever activity the test
     * opened.
     */
    private ActivityController<InvestingActivity> controller;

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    @Test
    public void aDroppedConnectionIsMadeAgainAndTheBannerSaysSo() throws Exception {
        controller = InvestingUi.open("investor", "invest1234");
        TextView banner = controller.get().findViewById(R.id.txtNoInternetConnection);

        // Only "investor", the user open signed in, loses its connections.
        StubTradingServer.shared().dropConnections("investor");

        String connected = ResourceStrings.instance.getString(R.string.main_internet_connected);
        assertTrue(waitForOnMain(() -> connected.contentEquals(banner.getText())));
        // Checked after the banner has changed, so the banner and the connection manager both
        // report the new connection.
        assertTrue(ServerApi.Instance.getConnectionManager().isConnected());
    }
}
