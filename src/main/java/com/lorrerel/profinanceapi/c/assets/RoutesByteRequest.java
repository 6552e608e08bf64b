package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 660; its fields travel as described on FieldId.
 */
public final class RoutesByteRequest extends Request {

    public RoutesByteRequest() {
        setMessageType(660);
    }

    public final void setFlags(byte value) {
        setFieldValue(FieldId.FIELD_FLAGS, value);
    }
}
