package com.lorrerel.core.model.chart;

/**
 * One visible candle as ChartState hands it on: its time, its formatted open, high, low and close
 * prices and its volume ("" with volume hidden).
 */
public final class BarItem {
    private final long timestamp;
    private final String open;
    private final String high;
    private final String low;
    private final String close;
    private final String volume;

    public BarItem(long timestamp, String open, String high, String low, String close, String volume) {
        this.timestamp = timestamp;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
    }
}
