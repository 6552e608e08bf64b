package com.lorrerel.core.common.model.order;

import com.google.gson.annotations.SerializedName;
import com.lorrerel.profinanceapi.trading.Order;

/**
 * The order part of a chart alert in the chart's JSON snapshot (ChartState).
 */
public final class OrderAccessibility {
    @SerializedName("orderId")
    private final long orderId;

    public OrderAccessibility(Order order) {
        this.orderId = order.getId();
    }
}
