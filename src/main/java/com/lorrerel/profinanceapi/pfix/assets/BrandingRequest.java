/*
 * Builds a request of type 606 whose one wire field is the branding key; the field id, key and
 * session key it also holds are plain Java fields set by callers, not entries set through
 * setFieldValue.
 */
package com.lorrerel.profinanceapi.pfix.assets;

import com.lorrerel.profinanceapi.connection.SessionKey;

import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 606; its fields travel as described on FieldId.
 */
public final class BrandingRequest extends Request {

    /**
     * The type is fixed at construction, so every instance goes out as 606.
     */
    public BrandingRequest() {
        setMessageType(606);
    }

    public final void setBrandingKey(String value) {
        setFieldValue(FieldId.FIELD_BRANDING_KEY, value);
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

    private SessionKey sessionKey;

    public final SessionKey getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(SessionKey sessionKey) {
        this.sessionKey = sessionKey;
    }
}
