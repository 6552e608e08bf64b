package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 645; its fields travel as described on FieldId.
 */
public final class OrderPairRequest extends Request {

    public OrderPairRequest() {
        setMessageType(645);
    }


    public final void addOrder(com.lorrerel.profinanceapi.protocol.fields.MarginOrderGroup order) {
        addElement(order);
    }
}
