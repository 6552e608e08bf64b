package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 415.
 */
public final class LimitInfo extends Message {

    public LimitInfo() {
        setMessageType(415);
    }

    private Object items;

    public final Object getItems() {
        return items;
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }
}
