package com.lorrerel.core.model.chart;

/**
 * A position or order line the chart shows, as ChartState hands it on: the position's open time
 * or the order's position id, its formatted price and the line's text.
 */
public final class TradeItem {
    private final long id;
    private final String price;
    private final String text;

    public TradeItem(long id, String price, String text) {
        this.id = id;
        this.price = price;
        this.text = text;
    }
}
