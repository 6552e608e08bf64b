package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

/**
 * How a drawing's points move when dragged: on both axes, or along time only.
 */
public enum SelectionModeEnum {
    XY,
    X
}
