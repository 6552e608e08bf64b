/*
 * Request with code 630 carrying one int target id; getId reads it back with 0 passed as the
 * default for an absent field.
 */
package com.lorrerel.profinanceapi.protocol.messages;

import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * A request for one id.
 */
public final class IntRequest extends Request {
    public IntRequest() {
        setMessageType(630);
    }

    public final int getId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TARGET_ID, (Number) 0).intValue();
    }

    public final void setId(int value) {
        setFieldValue(FieldId.FIELD_TARGET_ID, value);
    }
}
