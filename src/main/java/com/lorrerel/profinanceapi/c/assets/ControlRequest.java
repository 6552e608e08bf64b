package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 612; its fields travel as described on FieldId.
 */
public final class ControlRequest extends Request {

    public ControlRequest() {
        setMessageType(612);
    }
}
