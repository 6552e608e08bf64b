package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 454.
 */
public final class Message454 extends Message {

    public Message454() {
        setMessageType(454);
    }
}
