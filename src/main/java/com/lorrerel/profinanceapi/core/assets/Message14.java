package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 14.
 */
public final class Message14 extends Message {

    public Message14() {
        setMessageType(14);
    }
}
