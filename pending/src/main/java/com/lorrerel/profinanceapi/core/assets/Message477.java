package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 477.
 */
public final class Message477 extends Message {

    public Message477() {
        setMessageType(477);
    }
}
