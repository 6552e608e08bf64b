package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 439.
 */
public final class Message439 extends Message {

    public Message439() {
        setMessageType(439);
    }
}
