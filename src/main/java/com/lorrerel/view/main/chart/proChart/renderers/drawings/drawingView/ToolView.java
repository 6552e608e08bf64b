package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView;

/**
 * A drawing shown on a chart window.
 */
public abstract class ToolView {
}
