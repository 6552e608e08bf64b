/*
 * Sets message type 480 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 480.
 */
public final class Message480 extends Message {

    public Message480() {
        setMessageType(480);
    }
}
