/*
 * Sets message type 92 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 92.
 */
public final class Message92 extends Message {

    public Message92() {
        setMessageType(92);
    }
}
