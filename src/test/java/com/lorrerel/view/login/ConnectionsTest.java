/*
 * Adds a connection profile through the form that opens when a code is typed into the login field,
 * then follows it through the sign-in screen. The connections row must show the new name, the
 * chooser must list two entries, and the sign-in must connect with the typed address as the live
 * server's base URI. AppSettings outlives the test, so builtIn is read right after the screen
 * opens and close() restores it together with an empty custom list.
 */
package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerel.LayoutCheck;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.binding.LoginWidgetsBinding;
import com.lorrerel.core.cells.ServerInfo;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.presenter.SignInFragment;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Connection profiles: the service code typed into the login field opens "change connections"; the server
 * added there (the stand-in again, under the name localhost) becomes the current one, the sign-in screen's
 * connections row names it (the code is cleared from the login field), the chooser lists it beside the built-in one, and the next sign-in goes to its address.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {
    private ActivityController<LoginActivity> controller;
    /**
     * Current profile saved before the test adds one; close() puts it back.
     */
    private ServerInfo builtIn;

    @After
    public void close() {
        SignInScreen.close(controller);
        // Without this reset later tests in the same process would still sign in to the added
        // server.
        AppSettings.INSTANCE.setCustomServerConnections(Collections.emptyList());
        AppSettings.INSTANCE.setCurrentServerConnection(builtIn);
    }

    @Test
    public void aServerAddedWithTheServiceCodeIsListedAndSignedInTo() throws Exception {
        controller = SignInScreen.open();
        builtIn = AppSettings.INSTANCE.getCurrentServerConnection();
        LoginWidgetsBinding widgets = SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).loginWidgets;
        // The form opens during setText itself, so the latest dialog is read right after it, and
        // the field must be empty again.
        widgets.edLogin.setText("*connections#");
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue("change connections did not open", form != null && form.isShowing());
        assertEquals("", widgets.edLogin.getText());
        // The form gets time to settle before assertShown checks its views as shown.
        LayoutCheck.settle(1500);
        LayoutCheck.assertShown("the server address", form.findViewById(R.id.edServerUrl));
        LayoutCheck.assertShown("Add server", form.findViewById(R.id.btnAddServer));
        assertEquals(form.getContext().getString(R.string.connections_server_url), ((TextView) form.findViewById(R.id.edServerUrl)).getHint().toString());
        assertEquals(form.getContext().getString(R.string.connections_server_ssl), ((CheckBox) form.findViewById(R.id.chkServerSSL)).getText().toString());
        assertEquals("127.0.0.1:16001", ((TextView) form.findViewById(R.id.edServerUrl)).getText().toString());
        assertTrue(!((CheckBox) form.findViewById(R.id.chkServerSSL)).isChecked());
        ((TextView) form.findViewById(R.id.edServerName)).setText("Local by name");
        ((TextView) form.findViewById(R.id.edServerUrl)).setText("localhost:16001");
        form.findViewById(R.id.btnAddServer).performClick();
        // The form is dismissed by hand, so the next latest dialog is the chooser's.
        form.dismiss();

        assertEquals(View.VISIBLE, widgets.connectionsBox.getVisibility());
        assertEquals("Local by name", widgets.txtConnectionsLabel.getText().toString());
        widgets.connectionsBox.performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvItems);
        // Two rows: the built-in profile and the one just added.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Closed without a choice, so the added profile stays current.
        ShadowDialog.getLatestDialog().dismiss();

        SignInScreen.logIn(SignInScreen.signIn(controller), "demo", "demo1234");
        // The connection completes later on the main looper, so this polls before the live server
        // is read.
        assertTrue(waitForOnMain(() -> ServerApi.Instance.getConnectionManager().isConnected()));
        assertEquals("localhost:16001", AppSettings.INSTANCE.getLiveServer().getBaseUri());
    }
}
