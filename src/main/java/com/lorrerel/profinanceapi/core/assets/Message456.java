/*
 * Sets message type 456 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 456.
 */
public final class Message456 extends Message {

    public Message456() {
        setMessageType(456);
    }
}
