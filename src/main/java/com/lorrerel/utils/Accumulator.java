package com.lorrerel.utils;

/**
 * A mutable double that renderers widen while a chart window collects its value range.
 */
public final class Accumulator {
    private double value;

    public Accumulator(double value) {
        this.value = value;
    }

    public final double value() {
        return this.value;
    }

    public final double getValue() {
        return this.value;
    }

    public final void setValue(double value) {
        this.value = value;
    }

    public final void add(double amount) {
        this.value += amount;
    }
}
