package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Group element, type 731.
 */
public final class QuoteFilter extends Element2 {

    public QuoteFilter() {
        setMessageType(731);
    }

    @Override
    public Element2 newInstance() {
        return new QuoteFilter();
    }
}
