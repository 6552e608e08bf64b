/*
 * Sets message type 411 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 411.
 */
public final class Message411 extends Message {

    public Message411() {
        setMessageType(411);
    }
}
