/*
 * Message element of type 50 that has no typed accessors of its own.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

public final class StatusMessage extends FieldElement {
    public StatusMessage() {
        setMessageType(50);
    }

    @Override
    public FieldElement newInstance() {
        return new StatusMessage();
    }
}
