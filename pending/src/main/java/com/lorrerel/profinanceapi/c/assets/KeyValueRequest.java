package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.domain.enums.OwnerType;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 632; its fields travel as described on FieldId.
 */
public final class KeyValueRequest extends Request {

    public KeyValueRequest() {
        setMessageType(632);
    }

    public final String getKey() {
        return getFieldValue(FieldId.FIELD_KEY);
    }

    public final void setKey(String value) {
        setFieldValue(FieldId.FIELD_KEY, value);
    }

    public final void setValue(String value) {
        setFieldValue(FieldId.FIELD_VALUE, value);
    }

    public final void setSessionId(long value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }

    private OwnerType ownerType;

    public final void setOwnerType(OwnerType ownerType) {
        this.ownerType = ownerType;
    }

    public final OwnerType getOwnerType() {
        return ownerType;
    }
}
