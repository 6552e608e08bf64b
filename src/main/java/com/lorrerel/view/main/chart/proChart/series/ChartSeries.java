package com.lorrerel.view.main.chart.proChart.series;

/**
 * A series of bars or values a chart draws.
 */
public abstract class ChartSeries {
    public abstract int getBarCount();
}
