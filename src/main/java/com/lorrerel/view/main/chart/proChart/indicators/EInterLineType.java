/*
 * Declares two constants, CLOUD and SIMPLE, with no fields or behavior.
 */
package com.lorrerel.view.main.chart.proChart.indicators;

public enum EInterLineType {
    CLOUD,
    SIMPLE;
}
