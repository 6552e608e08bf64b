package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 467.
 */
public final class Message467 extends Message {

    public Message467() {
        setMessageType(467);
    }
}
