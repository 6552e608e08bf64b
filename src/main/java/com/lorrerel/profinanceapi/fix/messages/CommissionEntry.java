package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group 28 element of a commission plan: the commission of an instrument, or of an instrument type when the instrument id is negative.
 */
public final class CommissionEntry extends FieldElement {
    public CommissionEntry() {
        setMessageType(28);
    }

    @Override
    public FieldElement newInstance() {
        return new CommissionEntry();
    }

    public final int getInstrumentId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_INSTRUMENT_ID, (Number) 0).intValue();
    }

    public final void setInstrumentId(int value) {
        setFieldValue(FieldId.FIELD_INSTRUMENT_ID, value);
    }

    public final int getInstrumentTypeId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_INSTRUMENT_TYPE_ID, (Number) 0).intValue();
    }

    public final void setInstrumentTypeId(int value) {
        setFieldValue(FieldId.FIELD_INSTRUMENT_TYPE_ID, value);
    }
}
