package com.lorrerel.view.main.chart.proChart.scale;

import android.graphics.RectF;

import com.lorrerel.view.main.chart.ChartRenderer;

/**
 * The value scale a chart window's data is drawn on: a value maps to the window's plot, its
 * minimum at the plot's bottom and pixelsPerUnit higher for each unit above it.
 */
public class ChartScale {
    private ChartRenderer window;

    public ChartScale() {
    }

    public ChartScale(ChartRenderer window) {
        this.window = window;
    }

    public final ChartRenderer getWindow() {
        return this.window;
    }

    public final void setWindow(ChartRenderer window) {
        this.window = window;
    }

    /** The y of a value in the window; 0 while the scale has no window. */
    public float toPixel(double value) {
        if (this.window == null) {
            return 0.0F;
        }
        RectF plot = this.window.getPlotRect();
        return (float) (plot.bottom - (value - this.window.getMin()) * this.window.getPixelsPerUnit());
    }

    /** The x of the point at index: point i sits i + 1 x-steps right of the plot's left edge. */
    public final float toX(int index) {
        if (this.window == null) {
            return 0.0F;
        }
        return (float) (this.window.getPlotRect().left + (index + 1) * this.window.getXScale());
    }

    /** The y of a value (as toPixel). */
    public final float toY(double value) {
        return toPixel(value);
    }
}
