/*
 * Sets message type 510 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 510.
 */
public final class Message510 extends Message {

    public Message510() {
        setMessageType(510);
    }
}
