package com.lorrerel.view.main.chart.linearChart.format;

/**
 * How a line chart's time axis writes its times; DAY writes the date.
 */
public enum TimeFormatType {
    DAY
}
