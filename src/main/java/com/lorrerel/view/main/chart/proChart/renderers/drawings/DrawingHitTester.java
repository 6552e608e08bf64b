/*
 * Declares one check of whether the position in the x and y cells hits something on the given
 * chart.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.view.main.chart.ChartRenderer;

public interface DrawingHitTester {
    boolean hitTest(ChartRenderer chart, MutableValue<Float> x, MutableValue<Float> y);
}
