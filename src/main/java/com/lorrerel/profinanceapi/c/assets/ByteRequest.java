package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 608; its fields travel as described on FieldId.
 */
public final class ByteRequest extends Request {

    public ByteRequest() {
        setMessageType(608);
    }

    public final void setValue(byte value) {
        setFieldValue(FieldId.FIELD_VALUE, value);
    }
}
