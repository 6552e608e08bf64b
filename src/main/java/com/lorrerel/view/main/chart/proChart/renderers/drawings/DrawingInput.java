/*
 * Defines what a click-driven drawing input exposes: the chart window and tool in use, a setter
 * for the drawing type, and onClick, which takes a screen point plus a finishing flag.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import android.graphics.PointF;

import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

/**
 * Input controller for proChart - drawing tools
 */

public interface DrawingInput {
    ChartRenderer getChart();

    DataCacheTool getTool();

    boolean onClick(PointF clickPoint, boolean finishing);

    void setChart(ChartRenderer chart);

    void setDrawingType(EDrawing type);
}
