package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Order;

/**
 * OrderExecutedEvent: a new order was accepted by the server.
 */
public final class OrderExecutedEvent {
    private final Order order;

    public OrderExecutedEvent(Order order) {
        this.order = order;
    }

    public final Order getOrder() {
        return order;
    }
}
