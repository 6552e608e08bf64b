package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 624; its fields travel as described on FieldId.
 */
public final class IdRangeRequest extends Request {

    public IdRangeRequest() {
        setMessageType(624);
    }
}
