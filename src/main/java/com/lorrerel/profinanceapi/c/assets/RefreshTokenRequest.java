/*
 * Builds a type-656 request whose only protocol field is the refresh token, stored through
 * setFieldValue. The field id, the int key and the session key are plain Java fields on the
 * object, kept beside the field values and read back only by their getters.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.connection.SessionKey;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 656; its fields travel as described on FieldId.
 */
public final class RefreshTokenRequest extends Request {

    public RefreshTokenRequest() {
        setMessageType(656);
    }

    public final void setRefreshToken(String value) {
        setFieldValue(FieldId.FIELD_REFRESH_TOKEN, value);
    }

    private FieldId fieldId;

    public final void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    private int key;

    public final int getKey() {
        return key;
    }

    public final void setKey(int key) {
        this.key = key;
    }

    /**
     * Held outside the message's field values, so setFieldValue and getFieldValue never see it.
     */
    private SessionKey sessionKey;

    public final SessionKey getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(SessionKey sessionKey) {
        this.sessionKey = sessionKey;
    }
}
