package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Status message (type 50) with no fields of its own.
 */
public final class StatusMessage extends Element2 {
    public StatusMessage() {
        setMessageType(50);
    }

    @Override
    public Element2 newInstance() {
        return new StatusMessage();
    }
}
