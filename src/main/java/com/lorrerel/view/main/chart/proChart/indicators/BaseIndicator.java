package com.lorrerel.view.main.chart.proChart.indicators;

/**
 * An indicator computed over a chart's bars.
 */
public abstract class BaseIndicator {
}
