package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 442; its fields travel as described on FieldId.
 */
public final class EmptyRequest extends Request {

    public EmptyRequest() {
        setMessageType(442);
    }

    public final Long getSequence() {
        return getFieldValue(FieldId.FIELD_SEQUENCE);
    }

    public final String getMessage() {
        return getFieldValue(FieldId.FIELD_MESSAGE);
    }
}
