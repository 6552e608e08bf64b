package com.lorrerel.view.main.chart.proChart;

/**
 * A value of a bar that an indicator can read by index: its time, prices, volumes and ticks.
 */
public enum IndicatorField {
    TIME_INDEX,
    OPEN_INDEX,
    CLOSE_INDEX,
    HIGH_INDEX,
    LOW_INDEX,
    VOLUME_INDEX,
    TICKS_INDEX,
    VOLUME_ASK_INDEX,
    TIME_CLOSE_INDEX
}
