package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 463.
 */
public final class Message463 extends Message {

    public Message463() {
        setMessageType(463);
    }
}
