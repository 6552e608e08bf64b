package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.OrderElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.trading.Order;

/**
 * A single new order: the order as a type-1 element (OrderElement).
 */
public final class OrderRequest extends Request {
    public OrderRequest() {
        setMessageType(646);
    }

    public OrderRequest(Order order) {
        this();
        addElement(new OrderElement(order));
    }
}
