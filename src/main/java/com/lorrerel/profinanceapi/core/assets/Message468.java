/*
 * Sets message type 468 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 468.
 */
public final class Message468 extends Message {

    public Message468() {
        setMessageType(468);
    }
}
