package com.lorrerel.view.main.chart.proChart.settings;

/**
 * How a chart series' prices are scaled: as they are, relative to a base price (in percent), or
 * logarithmically.
 */
public enum ScaleMode {
    ABSOLUTE,
    RELATIVE,
    LOG
}
