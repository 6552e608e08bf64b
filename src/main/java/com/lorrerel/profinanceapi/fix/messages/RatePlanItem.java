package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

/**
 * Group element, type 732: one item of a cross-rate (spread) plan, a set of currency rates with a
 * status.
 */
public final class RatePlanItem extends CurrencyRateMessage {

    public RatePlanItem() {
        setMessageType(732);
    }

    @Override
    public FieldElement newInstance() {
        return new RatePlanItem();
    }
}
