package com.lorrerel.profinanceapi.model.format;

/**
 * The outcome of a password change or recovery as the server reports it (its key on the wire is
 * the ordinal); PasswordStatusMessagesKt turns it into the text the user reads.
 */
public enum PasswordStatus {
    STATUS_OK,
    STATUS_NEED_VERIFICATION_PWD,
    STATUS_WRONG_VERIFICATION_PWD,
    STATUS_WRONG_LENGTH_PWD_NONE,
    STATUS_WRONG_LENGTH_PWD_LOW,
    STATUS_WRONG_LENGTH_PWD_HIGH,
    STATUS_LOCKED_AFTER_BRUT_FORCE,
    STATUS_WRONG_OLD_OR_NEW_PASSWORD,
    STATUS_WRONG_KEY,
    STATUS_PWD_MUST_BE_DIFFERENT,
    STATUS_ERROR_EMAIL,
    STATUS_MAX_PASSWORD_SIZE,
    STATUS_BLACK_LIST,
    STATUS_WRONG_LOGIN;

    public final int getKey() {
        return ordinal();
    }

    /** The status of a key; STATUS_WRONG_LOGIN stands for keys this app doesn't know. */
    public static PasswordStatus fromKey(int key) {
        return key >= 0 && key < values().length ? values()[key] : STATUS_WRONG_LOGIN;
    }
}
