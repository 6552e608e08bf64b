package com.lorrerel.view.main.chart.proChart.scale;

/**
 * The value scale a chart window's data is drawn on.
 */
public class ChartScale {
}
