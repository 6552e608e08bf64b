package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.OrderMessage2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.trading.Order;

/**
 * A single new order: the order as a type-1 element (OrderMessage2).
 */
public final class OrderRequest extends Request {
    public OrderRequest() {
        setMessageType(646);
    }

    public OrderRequest(Order order) {
        this();
        addElement(new OrderMessage2(order));
    }
}
