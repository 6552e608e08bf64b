/*
 * Builds a type-659 request: login, verification code and new password are stored as field values,
 * while the int key and the session key string sit in plain Java fields outside them, reached only
 * through their getters and setters.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 659; its fields travel as described on FieldId.
 */
public final class ResetPasswordRequest extends Request {

    public ResetPasswordRequest() {
        setMessageType(659);
    }


    public final void setLogin(String value) {
        setFieldValue(FieldId.FIELD_LOGIN, value);
    }

    public final void setCode(String value) {
        setFieldValue(FieldId.FIELD_VERIFICATION_CODE, value);
    }

    public final void setNewPassword(String value) {
        setFieldValue(FieldId.FIELD_NEW_PASSWORD, value);
    }

    /**
     * Reads 0 until setKey is called.
     */
    private int key;

    public final int getKey() {
        return key;
    }

    public final void setKey(int key) {
        this.key = key;
    }

    private String sessionKeyString;

    public final String getSessionKeyString() {
        return sessionKeyString;
    }

    public final void setSessionKeyString(String sessionKeyString) {
        this.sessionKeyString = sessionKeyString;
    }
}
