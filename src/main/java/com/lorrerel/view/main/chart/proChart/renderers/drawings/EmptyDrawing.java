/*
 * Final class with no fields or methods, so it holds no data and has no behaviour.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

public final class EmptyDrawing
{
}
