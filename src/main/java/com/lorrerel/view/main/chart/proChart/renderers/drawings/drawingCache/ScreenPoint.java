package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

import java.util.Arrays;

/**
 * One point of a drawing as two coordinates: element 0 is x (a time, or a pixel on screen) and
 * element 1 is y (a price, or a pixel on screen).
 */
public final class ScreenPoint {
    private final double[] values;

    public ScreenPoint(double x, double y) {
        this.values = new double[]{x, y};
    }

    public final double get(int index) {
        return this.values[index];
    }

    public final void set(int index, double value) {
        this.values[index] = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ScreenPoint && Arrays.equals(this.values, ((ScreenPoint) other).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.values);
    }

    @Override
    public String toString() {
        return "ScreenPoint(x=" + this.values[0] + ", y=" + this.values[1] + ")";
    }
}
