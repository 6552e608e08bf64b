package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.fix.messages.OrderElement;
import com.lorrerel.profinanceapi.trading.Order;

/**
 * Group element, type 724.
 */
public final class OrderGroup extends FieldGroup {

    public OrderGroup() {
        setMessageType(724);
    }

    @Override
    public FieldElement newInstance() {
        return new OrderGroup();
    }

    /** The order as an order element (type 1), as OrderElement writes it. */
    public OrderGroup(Order order) {
        copyFrom(new OrderElement(order));
        setMessageType(1);
    }
}
