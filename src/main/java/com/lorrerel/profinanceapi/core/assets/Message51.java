/*
 * Sets message type 51 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 51.
 */
public final class Message51 extends Message {

    public Message51() {
        setMessageType(51);
    }
}
