/*
 * Sets message type 441 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 441.
 */
public final class Message441 extends Message {

    public Message441() {
        setMessageType(441);
    }
}
