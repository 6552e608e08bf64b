package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Order request: one or more orders, each a type-1 group element (OrderElement fields: product
 * type, side, order type, price, quantity, validity, instrument and route ...). The server answers
 * with OrderMessage reports (code 27) and, on execution, TradeMessage (code 97).
 */
public final class OrdersRequest extends Request {
    public OrdersRequest() {
        setMessageType(647);
    }

    public final void addOrder(FieldElement order) {
        addElement(order);
    }

    public final void setOrderMessage(FieldElement order) {
        addElement(order);
    }

    public final List<FieldElement> getOrders() {
        List<FieldElement> orders = getGroups(1);
        return orders != null ? orders : new ArrayList<>();
    }
}
