package com.lorrerel.view.main.changepassword;

/**
 * Where the change-password screen leaves to once the password is changed: the sign-in screen
 * (LoginRouter, at a forced change) or a logout (MainNavigator). Each navigator overrides one of
 * the two; the other leads to it.
 */
public interface ChangePasswordNavigator {

    default void openSignIn() {
        onLogoutRequested();
    }

    default void onLogoutRequested() {
        openSignIn();
    }
}
