package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 634.
 */
public final class LimitInfo extends Message {

    public LimitInfo() {
        setMessageType(634);
    }

    private Object items;

    public final Object getItems() {
        return items;
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }
}
