package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 464.
 */
public final class Message464 extends Message {

    public Message464() {
        setMessageType(464);
    }
}
