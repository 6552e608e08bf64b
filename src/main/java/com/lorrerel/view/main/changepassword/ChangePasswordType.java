package com.lorrerel.view.main.changepassword;

/**
 * Which password the change-password dialog changes. Its ordinal travels in the dialog's arguments.
 */
public enum ChangePasswordType {
    CHANGE_PASSWORD,
    CHANGE_TRADE_PASSWORD
}
