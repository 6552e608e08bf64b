package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 415.
 */
public final class Message415 extends Message {

    public Message415() {
        setMessageType(415);
    }
}
