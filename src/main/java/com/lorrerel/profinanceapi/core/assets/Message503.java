/*
 * Sets message type 503 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 503.
 */
public final class Message503 extends Message {

    public Message503() {
        setMessageType(503);
    }
}
