/*
 * Sets message type 100 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 100.
 */
public final class Message100 extends Message {

    public Message100() {
        setMessageType(100);
    }
}
