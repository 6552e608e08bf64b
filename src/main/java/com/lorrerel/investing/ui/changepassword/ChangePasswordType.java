package com.lorrerel.investing.ui.changepassword;

/**
 * Which password the change-password dialog changes: the login password or the trade password.
 * The fragment stores the ordinal in its arguments.
 */
public enum ChangePasswordType {
    CHANGE_PASSWORD,
    CHANGE_TRADE_PASSWORD
}
