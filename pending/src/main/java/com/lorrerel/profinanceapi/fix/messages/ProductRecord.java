package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Group element, type 729.
 */
public final class ProductRecord extends Element2 {

    public ProductRecord() {
        setMessageType(729);
    }

    @Override
    public Element2 newInstance() {
        return new ProductRecord();
    }
}
