package com.lorrerel.view.main.changepassword;

import com.lorrerel.investing.ui.changepassword.ChangePasswordCallbacks;

/**
 * Where the change-password screen leaves to once the password is changed: the sign-in screen
 * (LoginRouter, at a forced change) or a logout (MainNavigator). Each navigator overrides one of
 * the two; the other leads to it.
 */
public interface ChangePasswordNavigator extends ChangePasswordCallbacks {

    @Override
    default void onPasswordChanged() {
        onLogoutRequested();
    }

    default void openSignIn() {
        onLogoutRequested();
    }

    default void onLogoutRequested() {
        openSignIn();
    }
}
