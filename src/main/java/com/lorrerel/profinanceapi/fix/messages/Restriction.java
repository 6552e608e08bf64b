package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 734.
 */
public final class Restriction extends FieldElement {

    public Restriction() {
        setMessageType(734);
    }

    @Override
    public FieldElement newInstance() {
        return new Restriction();
    }

    /** A price limit warning level: the last price it starts at. */
    public final Double getLastPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    /** The change (percent) the warning allows from that price on. */
    public final Double getLastChange() {
        return getFieldValue(FieldId.FIELD_LIMIT_CHANGE);
    }
}
