/*
 * Sets message type 443 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 443.
 */
public final class Message443 extends Message {

    public Message443() {
        setMessageType(443);
    }
}
