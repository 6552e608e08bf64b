/*
 * Message of type 4 with no fields of its own; newInstance returns another empty message of this
 * type.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

public final class Message4 extends FieldElement {

    public Message4() {
        setMessageType(4);
    }

    @Override // com.lorrerel.profinanceapi.protocol.fields.FieldElement
    public FieldElement newInstance() {
        return new Message4();
    }
}
