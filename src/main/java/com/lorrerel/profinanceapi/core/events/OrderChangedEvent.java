package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Order;

/**
 * OrderChangedEvent: an order report changed an order.
 */
public final class OrderChangedEvent {
    private final Order order;

    public OrderChangedEvent(Order order) {
        this.order = order;
    }

    public final Order getOrder() {
        return order;
    }
}
