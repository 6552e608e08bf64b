package com.lorrerel.core.models.data;

import com.lorrerel.profinanceapi.trading.Order;

/**
 * One row of the orders list's booked tab: an order from the order book report or a session
 * update, as BookOrderAdapter shows it. Two rows of the same order are equal, since the adapter
 * hands a new row for the bound order to the list, which finds it by equality.
 */
public final class BookOrder {
    private final Order order;

    public BookOrder(Order order) {
        this.order = order;
    }

    public final Order getOrder() {
        return this.order;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof BookOrder && java.util.Objects.equals(this.order, ((BookOrder) other).order);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.order);
    }
}
