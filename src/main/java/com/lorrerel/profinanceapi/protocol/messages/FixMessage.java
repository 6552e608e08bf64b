/*
 * Message with code 623 and no fields or accessors beyond those Message provides.
 */
package com.lorrerel.profinanceapi.protocol.messages;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 623.
 */
public final class FixMessage extends Message {

    public FixMessage() {
        setMessageType(623);
    }
}
