/*
 * Sets message type 483 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 483.
 */
public final class Message483 extends Message {

    public Message483() {
        setMessageType(483);
    }
}
