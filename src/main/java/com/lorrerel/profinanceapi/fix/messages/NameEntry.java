/*
 * Group element of message type 717 that pairs a short code with a name; both getters return the
 * boxed field values as stored, and nothing in this class sets them.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 717.
 */
public final class NameEntry extends FieldElement {

    public NameEntry() {
        setMessageType(717);
    }

    @Override
    public FieldElement newInstance() {
        return new NameEntry();
    }

    public final Short getCode() {
        return getFieldValue(FieldId.FIELD_CODE);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }
}
