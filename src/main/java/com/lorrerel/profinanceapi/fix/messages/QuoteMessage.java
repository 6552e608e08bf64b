/*
 * Message element of type 24 that has no typed accessors of its own.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

public final class QuoteMessage extends FieldElement {
    public QuoteMessage() {
        setMessageType(24);
    }

    @Override
    public FieldElement newInstance() {
        return new QuoteMessage();
    }
}
