/*
 * Sets message type 492 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 492.
 */
public final class Message492 extends Message {

    public Message492() {
        setMessageType(492);
    }
}
