/*
 * Sets message type 509 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 509.
 */
public final class Message509 extends Message {

    public Message509() {
        setMessageType(509);
    }
}
