/*
 * Group element of message type 704 that names one instrument by numeric id; setInstrumentId
 * writes the field and getInstrumentId reads the same field back.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element: an instrument to stream, by id.
 */
public final class IdSubscription extends FieldElement {
    public IdSubscription() {
        setMessageType(704);
    }

    @Override
    public FieldElement newInstance() {
        return new IdSubscription();
    }

    public final int getInstrumentId() {
        // With 0 as the default and intValue applied, this getter returns a primitive int and so
        // can never return null.
        return getUnnecessaryFieldValue(FieldId.FIELD_INSTRUMENT_ID, (Number) 0).intValue();
    }

    public final void setInstrumentId(int value) {
        setFieldValue(FieldId.FIELD_INSTRUMENT_ID, value);
    }
}
