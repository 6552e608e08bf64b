/*
 * Message element of type 6 holding one sequence number, stored in the order-id field.
 * OrderElement attaches one carrying the position id to orders that are not good-till-cancel.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

public final class PriceMessage extends FieldElement {
    public PriceMessage() {
        setMessageType(6);
    }

    @Override
    public FieldElement newInstance() {
        return new PriceMessage();
    }

    public final void setSequence(long sequence) {
        setFieldValue(FieldId.FIELD_ORDER_ID, Long.valueOf(sequence));
    }

    public final long getSequence() {
        Number value = getFieldValue(FieldId.FIELD_ORDER_ID);
        // An absent field reads as 0.
        return value == null ? 0L : value.longValue();
    }
}
