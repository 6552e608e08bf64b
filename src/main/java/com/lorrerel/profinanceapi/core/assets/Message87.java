/*
 * Sets message type 87 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 87.
 */
public final class Message87 extends Message {

    public Message87() {
        setMessageType(87);
    }
}
