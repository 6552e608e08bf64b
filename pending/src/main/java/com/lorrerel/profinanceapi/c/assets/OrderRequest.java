package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 646; its fields travel as described on FieldId.
 */
public final class OrderRequest extends Request {

    public OrderRequest() {
        setMessageType(646);
    }
}
