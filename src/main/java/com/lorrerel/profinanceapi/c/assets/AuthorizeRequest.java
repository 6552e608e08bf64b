/*
 * Builds the outgoing request of message type 603. The session id and token setters write wire
 * fields through setFieldValue. The key and session key are only kept on this object, where the
 * caller reads them back through their getters.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.connection.SessionKey;

import com.lorrerel.profinanceapi.b.format.MessageMark;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 603; its fields travel as described on FieldId.
 */
public final class AuthorizeRequest extends Request {

    public AuthorizeRequest() {
        setMessageType(603);
    }

    private FieldId fieldId;

    public final void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * Writes the session id as a long; ChangePasswordRequest writes the same field as an int.
     */
    public final void setSessionId(long value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }

    private MessageMark messageMark;

    public final void setMessageMark(MessageMark messageMark) {
        this.messageMark = messageMark;
    }

    public final void setToken(String value) {
        setFieldValue(FieldId.FIELD_TOKEN, value);
    }

    /**
     * Plain object state, not a message field; it stays 0 until setKey is called.
     */
    private int key;

    public final int getKey() {
        return key;
    }

    public final void setKey(int key) {
        this.key = key;
    }

    /**
     * Plain object state, null until set; it is not written into the message.
     */
    private SessionKey sessionKey;

    public final SessionKey getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(SessionKey sessionKey) {
        this.sessionKey = sessionKey;
    }
}
