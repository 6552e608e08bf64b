/*
 * Wraps a group element of message type 730 that carries a short code and a text value, both read
 * straight from its fields with no defaults applied here.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 730.
 */
public final class PropertyEntry extends FieldElement {

    public PropertyEntry() {
        setMessageType(730);
    }

    @Override
    public FieldElement newInstance() {
        return new PropertyEntry();
    }

    public final Short getCode() {
        return getFieldValue(FieldId.FIELD_CODE);
    }

    public final String getValue() {
        return getFieldValue(FieldId.FIELD_VALUE);
    }
}
