/*
 * Sets message type 515 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 515.
 */
public final class Message515 extends Message {

    public Message515() {
        setMessageType(515);
    }
}
