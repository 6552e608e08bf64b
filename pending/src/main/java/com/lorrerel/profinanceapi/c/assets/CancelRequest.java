package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 609; its fields travel as described on FieldId.
 */
public final class CancelRequest extends Request {

    public CancelRequest() {
        setMessageType(609);
    }
}
