package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Order;

/**
 * OrderAddedEvent: an order was added to the book by the client.
 */
public final class OrderAddedEvent {
    private final Order order;

    public OrderAddedEvent(Order order) {
        this.order = order;
    }

    public final Order getOrder() {
        return order;
    }
}
