package com.lorrerel.view.main.chart;

import android.graphics.Canvas;

/**
 * Draws a chart's canvas layer: each ChartCanvasView hands its canvas to the chart it belongs to.
 */
public interface ChartCanvasDelegate {
    void draw(ChartCanvasView layer, Canvas canvas);
}
