/*
 * Sets message type 508 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 508.
 */
public final class Message508 extends Message {

    public Message508() {
        setMessageType(508);
    }
}
