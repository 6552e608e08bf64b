/*
 * Sets message type 501 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 501.
 */
public final class Message501 extends Message {

    public Message501() {
        setMessageType(501);
    }
}
