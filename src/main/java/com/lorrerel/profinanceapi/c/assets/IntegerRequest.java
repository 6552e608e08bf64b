package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 631; its fields travel as described on FieldId.
 */
public final class IntegerRequest extends Request {

    public IntegerRequest() {
        setMessageType(631);
    }
}
