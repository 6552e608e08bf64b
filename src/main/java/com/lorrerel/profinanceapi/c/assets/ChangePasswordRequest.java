/*
 * Builds a password change request of message type 64. The session, token, old password, new
 * password and e-mail setters write wire fields. The outcome is read back as a status ordinal. The
 * session key and key are kept only on the object.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.connection.SessionKey;

import com.lorrerel.profinanceapi.core.format.ResponseStatus;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 64; its fields travel as described on FieldId.
 */
public final class ChangePasswordRequest extends Request {

    public ChangePasswordRequest() {
        setMessageType(64);
    }

    /** The outcome of the change (ResponseStatus's ordinal on the wire). */
    public final ResponseStatus getStatus() {
        // The status number indexes ResponseStatus.values().
        Number code = getFieldValue(FieldId.FIELD_STATUS);
        // A status of 1 gives the second constant; a missing status, a negative status or one past
        // the last constant gives null.
        return code == null || code.intValue() < 0 || code.intValue() >= ResponseStatus.values().length ? null : ResponseStatus.values()[code.intValue()];
    }

    private FieldId fieldId;

    public final void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * Writes the session id as an int, whereas AuthorizeRequest writes it as a long.
     */
    public final void setSessionId(int value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }

    public final void setToken(String value) {
        setFieldValue(FieldId.FIELD_TOKEN, value);
    }

    public final void setOldPassword(String value) {
        setFieldValue(FieldId.FIELD_OLD_PASSWORD, value);
    }

    public final void setNewPassword(String value) {
        setFieldValue(FieldId.FIELD_NEW_PASSWORD, value);
    }


    public final void setEmail(String value) {
        setFieldValue(FieldId.FIELD_EMAIL, value);
    }

    /**
     * Plain object state, not a message field; it is null until setSessionKey is called.
     */
    private SessionKey sessionKey;

    public final SessionKey getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(SessionKey sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Plain object state, not sent; it is 0 until set.
     */
    private int key;

    public final int getKey() {
        return key;
    }

    public final void setKey(int key) {
        this.key = key;
    }
}
