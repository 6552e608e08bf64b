package com.lorrerel.view.main.withdrawal;

/**
 * The withdrawal field the user types in; the other one is derived from it.
 */
public enum FocusedField {
    AMOUNT,
    REMAINS
}
