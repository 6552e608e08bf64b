/*
 * Sets message type 91 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 91.
 */
public final class Message91 extends Message {

    public Message91() {
        setMessageType(91);
    }
}
