package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 404.
 */
public final class Message404 extends Message {

    public Message404() {
        setMessageType(404);
    }
}
