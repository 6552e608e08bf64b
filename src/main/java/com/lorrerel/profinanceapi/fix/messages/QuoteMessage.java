package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Quote message (type 24) with no fields of its own.
 */
public final class QuoteMessage extends Element2 {
    public QuoteMessage() {
        setMessageType(24);
    }

    @Override
    public Element2 newInstance() {
        return new QuoteMessage();
    }
}
