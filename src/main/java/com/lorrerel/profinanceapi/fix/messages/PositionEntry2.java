package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 726.
 */
public final class PositionEntry2 extends Element2 {

    public PositionEntry2() {
        setMessageType(726);
    }

    @Override
    public Element2 newInstance() {
        return new PositionEntry2();
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    public final Double getAmount() {
        return getFieldValue(FieldId.FIELD_AMOUNT);
    }

    public final String getCurrency() {
        return getFieldValue(FieldId.FIELD_CURRENCY);
    }

    public final Byte getStatus() {
        return getFieldValue(FieldId.FIELD_STATUS);
    }

    public final String getComment() {
        return getFieldValue(FieldId.FIELD_COMMENT);
    }
}
