/*
 * Sets message type 119 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 119.
 */
public final class Message119 extends Message {

    public Message119() {
        setMessageType(119);
    }
}
