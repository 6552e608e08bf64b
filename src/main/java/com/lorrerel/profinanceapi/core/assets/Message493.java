/*
 * Sets message type 493 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 493.
 */
public final class Message493 extends Message {

    public Message493() {
        setMessageType(493);
    }
}
