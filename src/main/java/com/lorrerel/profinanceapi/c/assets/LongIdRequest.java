package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 637; its fields travel as described on FieldId.
 */
public final class LongIdRequest extends Request {

    public LongIdRequest() {
        setMessageType(637);
    }

    public final void setId(long value) {
        setFieldValue(FieldId.FIELD_ID, value);
    }
}
