/*
 * Sets message type 96 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 96.
 */
public final class Message96 extends Message {

    public Message96() {
        setMessageType(96);
    }
}
