package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 417.
 */
public final class Message417 extends Message {

    public Message417() {
        setMessageType(417);
    }
}
