package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * A protocol message: a field set whose type is its message code.
 */
public class Message extends Element2 {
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
