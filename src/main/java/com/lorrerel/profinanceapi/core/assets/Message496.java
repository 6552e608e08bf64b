/*
 * Sets message type 496 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 496.
 */
public final class Message496 extends Message {

    public Message496() {
        setMessageType(496);
    }
}
