package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Order;

/**
 * OrderFilledEvent: an order was filled in full.
 */
public final class OrderFilledEvent {
    private final Order order;

    public OrderFilledEvent(Order order) {
        this.order = order;
    }

    public final Order getOrder() {
        return order;
    }
}
