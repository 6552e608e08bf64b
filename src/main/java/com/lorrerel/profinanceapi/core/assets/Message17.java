/*
 * Sets message type 17 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 17.
 */
public final class Message17 extends Message {

    public Message17() {
        setMessageType(17);
    }
}
