/*
 * Sets message type 101 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 101.
 */
public final class Message101 extends Message {

    public Message101() {
        setMessageType(101);
    }
}
