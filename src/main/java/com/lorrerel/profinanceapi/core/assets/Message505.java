/*
 * Sets message type 505 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 505.
 */
public final class Message505 extends Message {

    public Message505() {
        setMessageType(505);
    }
}
