/*
 * Sets message type 50 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 50.
 */
public final class Message50 extends Message {

    public Message50() {
        setMessageType(50);
    }
}
