/*
 * Immutable value of a long data, a double value and a list of bars, written by Gson under the
 * keys data, value and bars. Its equals, hashCode and toString are built from all three fields.
 */
package com.lorrerel.core.model.chart;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Dots {
    @SerializedName("data")
    private final long data;
    @SerializedName("value")
    private final double value;
    @SerializedName("bars")
    private final List<Double> bars;

    public Dots(long data, double value, List<Double> bars) {
        this.data = data;
        this.value = value;
        this.bars = bars;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dots)) {
            return false;
        }
        Dots dots = (Dots) obj;
        if (this.data != dots.data) {
            return false;
        }
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode.
        if (Double.compare(this.value, dots.value) != 0) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals, so two null bars lists also match.
        if (!Intrinsics.areEqual(this.bars, dots.bars)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(this.data) * 31 + Double.hashCode(this.value)) * 31 + this.bars.hashCode();
    }

    @Override
    public String toString() {
        return "Dots(data=" + this.data + ", value=" + this.value + ", bars=" + this.bars + ")";
    }
}
