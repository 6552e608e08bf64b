package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 647; its fields travel as described on FieldId.
 */
public final class OrdersRequest extends Request {

    public OrdersRequest() {
        setMessageType(647);
    }
}
