/*
 * Goes through the change-password dialog from the trading UI's side menu while signed in as demo.
 * It first checks that the dialog's main views are shown and that the eye button's picture changes
 * when tapped, then submits three times. A mismatched confirmation and a wrong current password
 * each show a balloon and leave the server's password at demo1234. The correct form sets demo5678
 * at StubTradingServer and starts LoginActivity as MainActivity finishes.
 */
package com.lorrerel.view.main;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrerel.LayoutCheck;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The trading UI's side menu against the stand-in server, signed in as demo: Change password opens
 * the dialog, whose eye button's picture shows its state; a mismatched confirmation and the server's refusal of a
 * wrong current password show as the dialog's error; the server takes the new password, and the session ends on the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private ActivityController<MainActivity> ui;

    /**
     * Runs even when the test fails part-way; the shared server's user book outlives the test, so
     * later tests signing in as demo with demo1234 would otherwise be refused.
     */
    @After
    public void restorePassword() throws Exception {
        if (ui != null) ui.close();
        ServerApi.Instance.getConnectionManager().logout();
        StubTradingServer.shared().getBook().user("demo").password = "demo1234";
    }

    /**
     * Returns the first menu entry that is an instance of the kind, or fails the test naming the
     * missing class.
     */
    private static MenuEntry entry(MainActivity activity, Class<? extends MenuEntry> kind) {
        for (MenuEntry entry : TradingUi.menu(activity)) if (kind.isInstance(entry)) return entry;
        throw new AssertionError(kind.getSimpleName() + " is not in the menu");
    }

    private static void type(View dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /** The size of the picture the button shows (its placeholder art's shape). */
    private static String shape(ImageView button) {
        // getCurrent picks the drawable the button's state selects, so a state or level list
        // reports the picture actually shown; a 24 by 24 picture gives "24x24".
        Drawable shown = button.getDrawable().getCurrent();
        return shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight();
    }

    /** Whether the latest balloon over the dialog shows the text. */
    private static boolean shows(String text) {
        // Robolectric keeps the latest PopupWindow shown in the app; the balloon counts only while
        // it is still showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && has(popup.getContentView(), text);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void changePasswordFromTheMenuLogsOutToTheSignInScreen() throws Exception {
        ui = TradingUi.open();
        MainActivity activity = ui.get();
        TradingUi.tap(activity, entry(activity, MenuChangePassword.class));
        assertTrue(waitForOnMain(() -> activity.getSupportFragmentManager().findFragmentByTag("ChangePasswordFragment") != null));
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("ChangePasswordFragment");
        View dialog = shown.requireView();
        LayoutCheck.settle(1500);
        for (int id : new int[]{R.id.txtTitle, R.id.edCurrentPassword, R.id.edConfirmNewPassword, R.id.btnCancel, R.id.btnOk}) {
            LayoutCheck.assertShown(dialog.getResources().getResourceEntryName(id), dialog.findViewById(id));
        }
        // the eye that shows the password shows another shape once tapped, and neither is the info button's
        ImageView eye = dialog.findViewById(R.id.btnCurrentPassVisible), info = dialog.findViewById(R.id.iconInfo);
        String hidden = shape(eye);
        assertNotEquals(shape(info), hidden);
        eye.performClick();
        assertNotEquals(hidden, shape(eye));
        assertNotEquals(shape(info), shape(eye));
        type(dialog, R.id.edCurrentPassword, "demo1234");
        type(dialog, R.id.edNewPassword, "demo5678");
        // The confirmation differs by one character from the new password, so the dialog's own
        // check fails.
        type(dialog, R.id.edConfirmNewPassword, "demo5679");
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(waitForOnMain(() -> shows(activity.getString(R.string.confirm_password_mismatch))));
        // edNewPassword keeps demo5678 from the first attempt; only the current password and the
        // confirmation are retyped.
        type(dialog, R.id.edCurrentPassword, "not-the-password");
        type(dialog, R.id.edConfirmNewPassword, "demo5678");
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(waitForOnMain(() -> shows(activity.getString(R.string.User_password_combination_isnt_valid))));
        // The refused change must not have reached the stored password.
        assertEquals("demo1234", StubTradingServer.shared().getBook().user("demo").password);
        type(dialog, R.id.edCurrentPassword, "demo1234");
        type(dialog, R.id.edNewPassword, "demo5678");
        type(dialog, R.id.edConfirmNewPassword, "demo5678");
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(waitForOnMain(() -> {
            // peek, unlike getNext, leaves the intent queued, so the poll can look at it on every
            // pass.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertEquals("demo5678", StubTradingServer.shared().getBook().user("demo").password);
        assertTrue(activity.isFinishing());
    }
}
