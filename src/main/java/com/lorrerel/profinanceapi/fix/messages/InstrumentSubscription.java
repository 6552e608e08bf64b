/*
 * Group element of message type 703 that names one instrument by its symbol string; setSymbol
 * writes the field and getSymbol reads the same field back.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element: an instrument to stream, by symbol.
 */
public final class InstrumentSubscription extends FieldElement {
    public InstrumentSubscription() {
        setMessageType(703);
    }

    @Override
    public FieldElement newInstance() {
        return new InstrumentSubscription();
    }

    public final String getSymbol() {
        return getFieldValue(FieldId.FIELD_SYMBOL);
    }

    public final void setSymbol(String value) {
        setFieldValue(FieldId.FIELD_SYMBOL, value);
    }
}
