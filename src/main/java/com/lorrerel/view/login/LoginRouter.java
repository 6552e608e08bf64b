/*
 * Handles navigation for the login flow: it swaps fragments in the login container, shows
 * change-password as a dialog, and launches the main or investing activity. It depends on the
 * activity and fragment manager references that LoginPresenter.attachView passes in.
 * refreshCurrentFragment, navigateToMain and navigateToInvesting do nothing once the object they
 * reference is gone.
 */
package com.lorrerel.view.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.forgot.ForgotPasswordFragment;
import com.lorrerel.view.login.presenter.SignInFragment;
import com.lorrerel.view.login.recover.RecoverPasswordFragment;
import com.lorrerel.view.login.velocity.SignInVelocityFragment;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.investing.ui.changepassword.ChangePasswordFragment;
import com.lorrerel.view.main.changepassword.ChangePasswordType;
import com.lorrerel.view.main.changepassword.ChangePasswordNavigator;

public final class LoginRouter extends FragmentNavigator implements ChangePasswordNavigator {

    /**
     * Every fragment swap here targets this container, and refreshCurrentFragment looks up the
     * current fragment in it.
     */
    private final int containerId = R.id.login_container;

    public final void refreshCurrentFragment() {

        FragmentManager fragmentManager = getFragmentManagerRef().get();
        if (fragmentManager != null) {
            FragmentManager wrapper = fragmentManager;

            Fragment freg = wrapper.findFragmentById(containerId);
            // Only fragments that implement MvpView get their toolbar set up; any other fragment
            // is left alone.
            MvpView view = freg instanceof MvpView ? (MvpView) freg : null;
            if (view != null) {
                view.setupToolbar();
            }
        }
    }

    @Override
    public void openSignIn() {
        showSignInFragment();
    }

    public final void showSignInFragment() {

        // Clearing first makes sign-in the root screen, so Back cannot return to earlier login
        // fragments; showSignIn skips this step.
        clearBackStack();

        SignInFragment fragment = SignInFragment.Companion.newInstance();
        navigateTo(fragment, "SignInFragment", containerId, true, null, false);
    }

    public final void navigateToMain() {

        FragmentActivity activity = getActivityRef().get();
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            // The selector is copied from the intent that started the login activity.
            intent.setSelector(activity.getIntent().getSelector());
            activity.startActivity(intent);
            // The intro sound plays, then the login activity finishes so it is not left under the
            // new screen.
            SoundManager.instance.onSoundEvent(AlertType.INTRO);
            activity.finishAfterTransition();
        }
    }

    public final void navigateToInvesting() {

        FragmentActivity activity = getActivityRef().get();
        if (activity != null) {
            // Follows the same launch, sound and finish sequence as navigateToMain, with a
            // different target activity.
            Intent intent = new Intent(activity, InvestingActivity.class);
            intent.setSelector(activity.getIntent().getSelector());
            activity.startActivity(intent);
            SoundManager.instance.onSoundEvent(AlertType.INTRO);
            activity.finishAfterTransition();
        }
    }

    public final void showForgotFragment() {

        ForgotPasswordFragment fragment = ForgotPasswordFragment.Companion.create();

        navigateTo(fragment, "ForgotFragment", containerId, true, null, false);
    }

    public final void showRecoverFragment() {

        RecoverPasswordFragment fragment = RecoverPasswordFragment.Companion.create();
        navigateTo(fragment, "RecoverFragment", containerId, true, null, false);
    }

    public final void showSignIn() {

        // Pushes sign-in without clearing the back stack, so Back can return to the previous
        // fragment.
        SignInFragment fragment = SignInFragment.Companion.newInstance();
        navigateTo(fragment, "SignInFragment", containerId, true, null, false);
    }

    public final void showChangePassword() {

        ChangePasswordFragment fragment = ChangePasswordFragment.Companion.newInstance(ChangePasswordType.CHANGE_PASSWORD);
        // Shown as a dialog rather than placed in the login container.
        showDialog(fragment, "ChangePasswordFragment", false);
    }

    public final void showSignInVelocity() {

        SignInVelocityFragment fragment = SignInVelocityFragment.Companion.newInstance();
        navigateTo(fragment, "SignInVelocityFragment", containerId, true, null, false);
    }
}
