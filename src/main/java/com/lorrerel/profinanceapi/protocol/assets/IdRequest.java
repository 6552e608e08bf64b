/*
 * Request of type 626 that writes no field itself; it holds a field id and a session key as plain
 * object state for its callers.
 */
package com.lorrerel.profinanceapi.protocol.assets;

import com.lorrerel.profinanceapi.connection.SessionKey;

import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 626; its fields travel as described on FieldId.
 */
public final class IdRequest extends Request {

    public IdRequest() {
        setMessageType(626);
    }

    private FieldId fieldId;

    public final void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }


    /**
     * Reached only through its getter and setter; this class never passes it to setFieldValue.
     */
    private SessionKey sessionKey;

    public final SessionKey getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(SessionKey sessionKey) {
        this.sessionKey = sessionKey;
    }
}
