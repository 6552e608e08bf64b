/*
 * Sets message type 490 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 490.
 */
public final class Message490 extends Message {

    public Message490() {
        setMessageType(490);
    }
}
