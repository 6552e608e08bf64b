/*
 * Type 455 message whose only accessor reads FIELD_ID as a Long.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 455.
 */
public final class LinkRemoveMessage extends Message {

    public LinkRemoveMessage() {
        setMessageType(455);
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }
}
