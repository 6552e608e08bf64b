/*
 * Sets message type 99 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 99.
 */
public final class Message99 extends Message {

    public Message99() {
        setMessageType(99);
    }
}
