/*
 * Sets message type 132 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 132.
 */
public final class Message132 extends Message {

    public Message132() {
        setMessageType(132);
    }
}
