package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The second factor on the sign-in screen: the server asks the user "secure" for a verification code sent by
 * SMS, the input dialog appears naming that method, the code typed and sent goes back with the logon; a wrong code is asked for
 * again with the server's reason, the right one (the stand-in's 246810) reaches the trading UI.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondFactorTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        SignInScreen.close(controller);
    }

    /** The code dialog shown after the one before (null: the first). */
    private static Dialog codeDialogAfter(Dialog before) throws InterruptedException {
        assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.authentification_additional_verification,
                        RuntimeEnvironment.getApplication().getString(R.string.authentification_type_sms_one_time_pass)),
                ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        // just its own pair, whose Confirm sends the code
        assertEquals(java.util.Arrays.asList("Cancel", "OK"), TradingUi.buttons(dialog.getWindow().getDecorView()));
        return dialog;
    }

    private static void send(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edText)).setText(code);
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void theCodeAskedForIsTypedAndSentAndTheUserReachesTheTradingUi() throws Exception {
        controller = SignInScreen.open();
        SignInScreen.logIn(SignInScreen.signIn(controller), "secure", "secure1234");
        Dialog first = codeDialogAfter(null);

        send(first, "135790");
        Dialog again = codeDialogAfter(first);
        assertFalse(first.isShowing());
        // the stand-in's reason shows over the prompt
        assertEquals("The verification code is wrong", ((TextView) again.findViewById(R.id.txtMessage)).getText().toString());
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());

        send(again, "246810");
        assertEquals(MainActivity.class.getName(), SignInScreen.startedActivity());
        assertEquals("secure", ServerApi.Instance.getConnectionManager().getLogin());
    }
}
