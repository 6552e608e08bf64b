package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 602; its fields travel as described on FieldId.
 */
public final class AliasRequest extends Request {

    public AliasRequest() {
        setMessageType(602);
    }
}
