package com.lorrerel.profinanceapi.protocol.messages;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 464.
 */
public final class PendingIds extends Message {

    public PendingIds() {
        setMessageType(464);
    }
}
