/*
 * Message of type 5 with no fields of its own; newInstance returns another empty message of this
 * type.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

public final class Message5 extends FieldElement {

    public Message5() {
        setMessageType(5);
    }

    @Override // com.lorrerel.profinanceapi.protocol.fields.FieldElement
    public FieldElement newInstance() {
        return new Message5();
    }
}
