/*
 * Read-only group element of message type 710: the constructor stamps the type, and four getters
 * return the from, type, amount and to fields as boxed values.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 710.
 */
public final class GrpBean extends FieldElement {

    public GrpBean() {
        setMessageType(710);
    }

    /**
     * Returns a new GrpBean, whose constructor sets only the message type.
     */
    @Override
    public FieldElement newInstance() {
        return new GrpBean();
    }

    public final Integer getFrom() {
        return getFieldValue(FieldId.FIELD_FROM);
    }

    public final Byte getType() {
        return getFieldValue(FieldId.FIELD_TYPE);
    }

    public final Double getAmount() {
        return getFieldValue(FieldId.FIELD_AMOUNT);
    }

    public final Integer getTo() {
        return getFieldValue(FieldId.FIELD_TO);
    }
}
