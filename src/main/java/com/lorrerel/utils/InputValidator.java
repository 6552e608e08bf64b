/*
 * Each check returns false for null, so a field never filled in fails every check.
 */
package com.lorrerel.utils;

import android.util.Patterns;

/** Checks of what the user typed on the password recovery screens. */
public final class InputValidator {
    private InputValidator() {
    }

    public static boolean isLoginValid(String login) {
        return isNotEmpty(login);
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static boolean passwordsMatch(String password, String confirmation) {
        // Compared exactly, with case and spaces included.
        return password != null && password.equals(confirmation);
    }
}
