/*
 * Read-only view of a type 633 message: getLabel returns FIELD_LABEL, and getId returns FIELD_ID
 * as a Long.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 633.
 */
public final class LabelMessage extends Message {

    public LabelMessage() {
        setMessageType(633);
    }

    public final String getLabel() {
        return getFieldValue(FieldId.FIELD_LABEL);
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }
}
