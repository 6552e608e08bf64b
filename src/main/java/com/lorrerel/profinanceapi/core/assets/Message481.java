/*
 * Sets message type 481 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 481.
 */
public final class Message481 extends Message {

    public Message481() {
        setMessageType(481);
    }
}
