package com.lorrerel.investing.ui.changepassword;

/**
 * Told when the server accepted a new password (InvestingRouter logs out then).
 */
public interface ChangePasswordCallbacks {
    void onPasswordChanged();
}
