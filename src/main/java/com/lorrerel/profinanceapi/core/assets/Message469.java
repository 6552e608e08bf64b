/*
 * Sets message type 469 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 469.
 */
public final class Message469 extends Message {

    public Message469() {
        setMessageType(469);
    }
}
