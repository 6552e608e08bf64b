package com.lorrerel.profinanceapi.protocol.messages;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 644.
 */
public final class OptionalIdRangeUpdate extends Message {

    public OptionalIdRangeUpdate() {
        setMessageType(644);
    }
}
