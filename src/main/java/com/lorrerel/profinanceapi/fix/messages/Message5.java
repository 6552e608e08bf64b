package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Message of type 5 with no fields of its own.
 */
public final class Message5 extends Element2 {

    public Message5() {
        setMessageType(5);
    }

    @Override // com.lorrerel.profinanceapi.protocol.fields.Element2
    public Element2 newInstance() {
        return new Message5();
    }
}
