/*
 * Sets message type 506 on construction; all field handling comes from Message.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 506.
 */
public final class Message506 extends Message {

    public Message506() {
        setMessageType(506);
    }
}
