/*
 * Sets message type 85 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 85.
 */
public final class Message85 extends Message {

    public Message85() {
        setMessageType(85);
    }
}
