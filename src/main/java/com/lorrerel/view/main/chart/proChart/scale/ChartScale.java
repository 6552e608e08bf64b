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

    /** The value at a y in the window (the inverse of toPixel); 0 while the scale has no window or range. */
    public final double pixelToY(float y) {
        if (this.window == null || this.window.getPixelsPerUnit() == 0.0) {
            return 0.0;
        }
        return this.window.getMin() + (this.window.getPlotRect().bottom - y) / this.window.getPixelsPerUnit();
    }

    /**
     * The bar position at an x in the window: bar i is drawn (right - i + 0.5) x-steps left of the
     * plot's right edge, right being the window's last position.
     */
    public final double pixelToX(float x) {
        if (this.window == null || this.window.getXScale() == 0.0) {
            return 0.0;
        }
        return this.window.getPreviousXScale() + 0.5 - (this.window.getPlotRect().right - x) / this.window.getXScale();
    }

    /** The x of a bar position (the inverse of pixelToX). */
    public final float xToPixel(double position) {
        if (this.window == null) {
            return 0.0F;
        }
        return (float) (this.window.getPlotRect().right - (this.window.getPreviousXScale() + 0.5 - position) * this.window.getXScale());
    }
}
