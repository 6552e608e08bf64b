/*
 * Sets message type 124 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 124.
 */
public final class Message124 extends Message {

    public Message124() {
        setMessageType(124);
    }
}
