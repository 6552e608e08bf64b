/*
 * Sets message type 498 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 498.
 */
public final class Message498 extends Message {

    public Message498() {
        setMessageType(498);
    }
}
