/*
 * Sets message type 13 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 13.
 */
public final class Message13 extends Message {

    public Message13() {
        setMessageType(13);
    }
}
