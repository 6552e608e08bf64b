package com.lorrerel.view.main.chart.proChart.indicators;

/**
 * Whether a numeric indicator or drawing setting is edited as a whole number or a decimal.
 */
public enum NumberType {
    INT,
    DOUBLE
}
