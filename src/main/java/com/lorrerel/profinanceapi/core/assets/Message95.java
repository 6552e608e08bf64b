/*
 * Sets message type 95 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 95.
 */
public final class Message95 extends Message {

    public Message95() {
        setMessageType(95);
    }
}
