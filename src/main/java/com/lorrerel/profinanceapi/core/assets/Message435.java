/*
 * Sets message type 435 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 435.
 */
public final class Message435 extends Message {

    public Message435() {
        setMessageType(435);
    }
}
