package com.lorrerel.view.main.chart.proChart.style;

/**
 * How the main series of a chart is drawn; stored by name in the chart settings.
 */
public enum ChartStyle {
    CHART_STYLE_CANDLES,
    CHART_STYLE_BAR,
    CHART_STYLE_LINE,
    CHART_STYLE_AREA,
    CHART_STYLE_HISTOGRAM,
    CHART_STYLE_DOTS,
    CHART_STYLE_DOTS_LINE
}
