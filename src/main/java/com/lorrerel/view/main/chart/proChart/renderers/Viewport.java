package com.lorrerel.view.main.chart.proChart.renderers;

/**
 * The visible part of a chart window.
 */
public final class Viewport {
}
