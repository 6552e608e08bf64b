/*
 * Sets message type 18 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 18.
 */
public final class Message18 extends Message {

    public Message18() {
        setMessageType(18);
    }
}
