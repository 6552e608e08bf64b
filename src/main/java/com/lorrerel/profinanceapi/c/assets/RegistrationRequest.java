/*
 * Builds a type-657 request: login and email go into the message's field values, while an int key
 * and a session key string live in plain Java fields that only their own getters and setters touch
 * here.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 657; its fields travel as described on FieldId.
 */
public final class RegistrationRequest extends Request {

    public RegistrationRequest() {
        setMessageType(657);
    }


    public final void setLogin(String value) {
        setFieldValue(FieldId.FIELD_LOGIN, value);
    }

    public final void setEmail(String value) {
        setFieldValue(FieldId.FIELD_EMAIL, value);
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
