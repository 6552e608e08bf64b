package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 455.
 */
public final class Message455 extends Message {

    public Message455() {
        setMessageType(455);
    }
}
