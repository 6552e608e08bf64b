package com.lorrerel.investing.ui.chart.linearChart;

/**
 * One point of a line series: the bar's time and the value drawn there (null draws nothing).
 */
public final class SeriesPoint {
    private final long time;
    private final Double value;

    public SeriesPoint(long time, Double value) {
        this.time = time;
        this.value = value;
    }

    public final long getTime() {
        return time;
    }

    public final Double getValue() {
        return value;
    }
}
