package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 129.
 */
public final class ProductUpdateMessage extends Message {

    public ProductUpdateMessage() {
        setMessageType(129);
    }

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }

    public final Boolean isRemoved() {
        return getFieldValue(FieldId.FIELD_REMOVED);
    }
}
