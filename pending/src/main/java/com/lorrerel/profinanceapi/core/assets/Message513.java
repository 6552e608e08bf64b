package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 513.
 */
public final class Message513 extends Message {

    public Message513() {
        setMessageType(513);
    }
}
