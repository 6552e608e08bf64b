package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

/**
 * A protocol message: a field set whose type is its message code.
 */
public class Message extends FieldElement {
    public Message() {
    }

    public Message(int code) {
        setMessageType(code);
    }

    public int messageCode() {
        return getMessageType();
    }

    public int getTypeCode() {
        return getMessageType();
    }
}
