package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Group element, type 732.
 */
public final class RatePlanItem extends Element2 {

    public RatePlanItem() {
        setMessageType(732);
    }

    @Override
    public Element2 newInstance() {
        return new RatePlanItem();
    }
}
