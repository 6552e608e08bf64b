package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Message of type 4 with no fields of its own.
 */
public final class Message4 extends Element2 {

    public Message4() {
        setMessageType(4);
    }

    @Override // com.lorrerel.profinanceapi.protocol.fields.Element2
    public Element2 newInstance() {
        return new Message4();
    }
}
