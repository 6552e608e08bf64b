/*
 * Opens the sign-in screen and waits for the additional-login button. Twice it opens the code page
 * and leaves it, first by the back key and then by the toolbar's back arrow, each time checking
 * that the button and the login field are shown again. Finally it types the investor user's
 * authorisation code from StubServerData and submits. It then checks that InvestingActivity starts
 * and that every cached account belongs to that user. Waits poll on the main thread because pages
 * and server replies arrive asynchronously.
 */
package com.lorrerel.view.login;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import com.lorrerel.LayoutCheck;
import com.lorrerel.velocity.R;
import androidx.fragment.app.Fragment;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.view.login.presenter.SignInFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Additional login: the branding's broker offers the button; its code page, which the back key and the
 * toolbar's arrow leave, signs in the user whom the stand-in's data file gives the code typed, without login or password.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionalLoginTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        SignInScreen.close(controller);
    }

    @Test
    public void anAuthorisationCodeSignsItsUserIn() throws Exception {
        controller = SignInScreen.open();
        Button additional = SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).logInAdditionalButton;
        // The button's visibility is polled, since it may be set some time after the screen opens.
        assertTrue(waitForOnMain(() -> additional.getVisibility() == View.VISIBLE));
        // the code page is left by the back key, then by the toolbar's arrow, to the sign-in form's shown button
        for (View arrow : new View[]{null, controller.get().getBinding().includedLogin.backButton}) {
            additional.performClick();
            assertTrue(waitForOnMain(() -> page() != null && page().getView() != null));
            // A null entry stands for the back key, and the other entry is clicked as the
            // toolbar's arrow.
            if (arrow == null) controller.get().onBackPressed(); else arrow.performClick();
            assertTrue(waitForOnMain(() -> page() == null));
            // Settling lets layout run, so assertShown checks the button and field in their final
            // positions.
            LayoutCheck.settle(500);
            LayoutCheck.assertShown("the code button", additional);
            LayoutCheck.assertShown("the login", SignInFragment.getBindingFrom(SignInScreen.signIn(controller)).loginWidgets.edLogin);
        }
        additional.performClick();
        assertTrue(waitForOnMain(() -> page() != null && page().getView() != null));
        // The code field is the form's first child and the submit button its second.
        ViewGroup form = (ViewGroup) page().requireView();
        assertEquals(controller.get().getString(R.string.log_in_code_hint), ((EditText) form.getChildAt(0)).getHint().toString());
        StubServerData.User investor = StubServerData.load().user("investor");
        ((EditText) form.getChildAt(0)).setText(investor.authorisationCode);
        form.getChildAt(1).performClick();

        assertEquals(InvestingActivity.class.getName(), SignInScreen.startedActivity());
        // Accounts arrive after the activity starts, so the cache is polled until it is non-empty
        // before each account id is checked against the user's list.
        assertTrue(waitForOnMain(() -> !ServerApi.Instance.getExecutor().getAccountCache().getAccounts().isEmpty()));
        for (Account account : ServerApi.Instance.getExecutor().getAccountCache().getAccounts()) {
            assertTrue(investor.accounts.contains(account.getId()));
        }
    }

    /**
     * The code page is found by its fragment tag, and null means it has been removed.
     */
    private Fragment page() {
        return controller.get().getSupportFragmentManager().findFragmentByTag("SignInVelocityFragment");
    }
}
