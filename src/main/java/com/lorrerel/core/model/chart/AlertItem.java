package com.lorrerel.core.model.chart;

import com.lorrerel.core.common.model.order.OrderAccessibility;

/**
 * One visible alert line as ChartState hands it on: the alert's id, its enum fields as numeric
 * ids, its formatted price, count, note and the order it carries (null when none).
 */
public final class AlertItem {
    private final long alertId;
    private final int type;
    private final int kind;
    private final int trigger;
    private final int channel;
    private final int scope;
    private final int mode;
    private final String price;
    private final int source;
    private final int status;
    private final int count;
    private final String note;
    private final OrderAccessibility order;

    public AlertItem(long alertId, int type, int kind, int trigger, int channel, int scope, int mode, String price, int source, int status, int count, String note, OrderAccessibility order) {
        this.alertId = alertId;
        this.type = type;
        this.kind = kind;
        this.trigger = trigger;
        this.channel = channel;
        this.scope = scope;
        this.mode = mode;
        this.price = price;
        this.source = source;
        this.status = status;
        this.count = count;
        this.note = note;
        this.order = order;
    }
}
