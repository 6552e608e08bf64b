package com.lorrerel.profinanceapi.models.messages;

import com.lorrerel.profinanceapi.trading.Order;

/**
 * SessionOpenEvent: an order report of this session placed or changed an order (its display index set).
 */
public final class SessionOpenEvent {
    private final Order order;

    public SessionOpenEvent(Order order) {
        this.order = order;
    }

    public final Order getOrder() {
        return order;
    }
}
