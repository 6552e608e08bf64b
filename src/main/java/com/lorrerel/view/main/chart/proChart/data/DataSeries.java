package com.lorrerel.view.main.chart.proChart.data;

import java.util.Arrays;

/**
 * One line of an indicator: a value for each bar, NaN where there is none. Setting past the end
 * grows the series.
 */
public final class DataSeries implements ChartDataSource {
    private double[] values;
    private int size;

    public DataSeries(int size) {
        this.values = new double[Math.max(size, 0)];
        this.size = Math.max(size, 0);
        Arrays.fill(this.values, Double.NaN);
    }

    @Override
    public int getSize() {
        return this.size;
    }

    public final int getLength() {
        return this.size;
    }

    @Override
    public double get(int index) {
        return getValue(index);
    }

    /** The value at index, NaN outside the series. */
    public final double getValue(int index) {
        return index >= 0 && index < this.size ? this.values[index] : Double.NaN;
    }

    public final double getValueAt(int index) {
        return getValue(index);
    }

    public final void setValue(int index, double value) {
        if (index < 0) {
            return;
        }
        ensureSize(index + 1);
        this.values[index] = value;
    }

    public final void set(int index, double value) {
        setValue(index, value);
    }

    public final void append(double value) {
        setValue(this.size, value);
    }

    public final void fill(double value) {
        Arrays.fill(this.values, 0, this.size, value);
    }

    /** The mean of the period values ending at index (NaN when they don't all exist). */
    public final double average(int period, int index) {
        if (period <= 0 || index - period + 1 < 0) {
            return Double.NaN;
        }
        double sum = 0.0;
        for (int i = index - period + 1; i <= index; i++) {
            sum += getValue(i);
        }
        return sum / period;
    }

    public final double getAverage(int period, int index) {
        return average(period, index);
    }

    /**
     * Wilder's smoothing of the value at index: (previous * (period - 1) + value) / period, or the
     * plain average of the last period values while there is no previous smoothed value.
     */
    public final double smooth(int period, int index, double previous) {
        if (Double.isNaN(previous)) {
            return average(period, index);
        }
        return (previous * (period - 1) + getValue(index)) / period;
    }

    private void ensureSize(int newSize) {
        if (newSize > this.values.length) {
            int oldLength = this.values.length;
            this.values = Arrays.copyOf(this.values, Math.max(newSize, oldLength * 2));
            Arrays.fill(this.values, oldLength, this.values.length, Double.NaN);
        }
        if (newSize > this.size) {
            this.size = newSize;
        }
    }
}
