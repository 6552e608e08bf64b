package com.lorrerel.view.main.changepassword;

/** Which password the change-password dialog changes: the sign-in password or the trade password. */
public enum ChangePasswordType {
    CHANGE_PASSWORD,
    CHANGE_TRADE_PASSWORD
}
