package com.lorrerel.profinanceapi.data.events;

import com.lorrerel.profinanceapi.trading.Order;

/**
 * OrderCanceledEvent: posted when the server reports an order cancelled; carries the order as it
 * left the cache.
 */
public final class OrderCanceledEvent {
    private final Order order;

    public OrderCanceledEvent(Order order) {
        this.order = order;
    }

    public final Order getOrder() {
        return order;
    }
}
