/*
 * Switches the login screen from English to German through the toolbar's language button and
 * checks that the stored code, the activity's resource locale, the button's label and the sign-in
 * texts all follow. The list is a dialog holding a RecyclerView, which the test measures and lays
 * out at 720 by 1280 so that its rows exist as child views before it picks one. The language is
 * app-wide, so close() applies English again before closing the screen.
 */
package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.cells.LocaleHelper;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.presenter.SignInFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Language on the login screen: the toolbar's language button opens the list of the app's languages, the
 * one chosen is applied (the app's locale setting and resources) and the sign-in screen's texts are read again.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        // the language is the app's (settings, default locale, number format): back to English for the other tests
        LocaleHelper.instance.applyLanguage(RuntimeEnvironment.getApplication(), "en");
        SignInScreen.close(controller);
    }

    @Test
    public void theChosenLanguageIsAppliedAndTheSignInTextsRefresh() throws Exception {
        controller = SignInScreen.open();
        LoginActivity activity = controller.get();
        SignInFragment signIn = SignInScreen.signIn(controller);
        TextView forgot = SignInFragment.getBindingFrom(signIn).loginWidgets.btnForgot;
        // The starting texts are checked first so the later assertions prove a change rather than
        // a default.
        assertEquals("English", activity.getBinding().includedLogin.langButton.getText().toString());
        assertEquals("Forgot password?", forgot.getText().toString());

        activity.getBinding().includedLogin.langButton.performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        assertNotNull("the language list did not open", list);
        assertTrue(list.isShowing());
        RecyclerView rows = list.findViewById(R.id.rvItems);
        // Two languages listed; the second one is taken below.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Exact width of 720 and at most 1280 high; the layout then uses the measured height so
        // that getChildAt returns bound rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        // Index 1, confirmed to be German by its title on the next line.
        View german = rows.getChildAt(1);
        assertEquals("Deutsch", ((TextView) german.findViewById(R.id.tvTitle)).getText().toString());
        german.performClick();

        // The texts change only after the click has been handled, so this polls until the forgot
        // link reads German.
        assertTrue(waitForOnMain(() -> "Passwort vergessen?".equals(forgot.getText().toString())));
        assertEquals("de", AppSettings.INSTANCE.getLocalizationCode());
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Deutsch", activity.getBinding().includedLogin.langButton.getText().toString());
        assertEquals("Anmelden", SignInFragment.getBindingFrom(signIn).logInButton.getText().toString());
        // Choosing a language also closes the list.
        assertTrue(!list.isShowing());
    }
}
