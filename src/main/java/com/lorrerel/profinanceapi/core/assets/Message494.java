/*
 * Sets message type 494 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 494.
 */
public final class Message494 extends Message {

    public Message494() {
        setMessageType(494);
    }
}
