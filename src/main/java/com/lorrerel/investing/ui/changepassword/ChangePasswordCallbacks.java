package com.lorrerel.investing.ui.changepassword;

/**
 * Told when the server accepted a new password: the navigator of the UI showing the dialog
 * (InvestingRouter logs out then; the other UIs' navigators through ChangePasswordNavigator).
 */
public interface ChangePasswordCallbacks {
    void onPasswordChanged();
}
