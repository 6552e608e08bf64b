package com.lorrerel.view.main;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.lorrerel.core.menu.items.MenuChangePassword;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trading UI's side menu against the stand-in server, signed in as demo: Change password opens
 * the dialog, the server takes the new password, and the session ends on the sign-in screen (A16).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @After
    public void restorePassword() throws Exception {
        ServerApi.Instance.getConnectionManager().logout();
        StubTradingServer.shared().getBook().user("demo").password = "demo1234";
    }

    private static MenuEntry entry(MainActivity activity, Class<? extends MenuEntry> kind) {
        for (MenuEntry entry : TradingUi.menu(activity)) if (kind.isInstance(entry)) return entry;
        throw new AssertionError(kind.getSimpleName() + " is not in the menu");
    }

    private static void type(View dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    @Test
    public void changePasswordFromTheMenuLogsOutToTheSignInScreen() throws Exception {
        MainActivity activity = TradingUi.open().get();
        TradingUi.tap(activity, entry(activity, MenuChangePassword.class));
        assertTrue(waitForOnMain(() -> activity.getSupportFragmentManager().findFragmentByTag("ChangePasswordFragment") != null));
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("ChangePasswordFragment");
        View dialog = shown.requireView();
        type(dialog, R.id.edCurrentPassword, "demo1234");
        type(dialog, R.id.edNewPassword, "demo5678");
        type(dialog, R.id.edConfirmNewPassword, "demo5678");
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(waitForOnMain(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertEquals("demo5678", StubTradingServer.shared().getBook().user("demo").password);
        assertTrue(activity.isFinishing());
    }
}
