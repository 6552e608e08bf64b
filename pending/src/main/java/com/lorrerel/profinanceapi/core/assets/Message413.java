package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 413.
 */
public final class Message413 extends Message {

    public Message413() {
        setMessageType(413);
    }
}
