package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Order;

/**
 * OrderRemovedEvent: an order left the book (cancelled, removed or refused).
 */
public final class OrderRemovedEvent {
    private final Order order;

    public OrderRemovedEvent(Order order) {
        this.order = order;
    }

    public final Order getOrder() {
        return order;
    }
}
