package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Group element, type 725.
 */
public final class OrderItem extends Element2 {

    public OrderItem() {
        setMessageType(725);
    }

    @Override
    public Element2 newInstance() {
        return new OrderItem();
    }
}
