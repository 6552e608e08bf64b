/*
 * Names the four moving-average kinds the chart offers, each tied to a stored integer key and a
 * display name fetched through ResourceStrings. Two lookups turn an int back into a type by
 * different rules: fromKey matches the stored key, while fromValue goes through the nested factory
 * and matches the position in values(). Both fall back to SIMPLE when nothing matches.
 */
package com.lorrerel.view.main.chart.proChart.averageTypes;

import kotlin.NoWhenBranchMatchedException;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

public enum AverageType {
    SIMPLE(0),
    EXPONENTIAL(2),
    MODIFIED(3),
    LINEAR_WEIGHTED(4);

    public static final AverageTypeFactory Companion = new AverageTypeFactory();
    /**
     * Keys are not contiguous: no constant has key 1, so fromKey(1) yields SIMPLE.
     */
    private final int key;

    AverageType(int key) {
        this.key = key;
    }

    public final int getKey() {
        return key;
    }

    @Override
    public String toString() {
        // Each call fetches the label through ResourceStrings.instance rather than caching it in
        // the constant.
        switch (this) {
            case SIMPLE:
                return ResourceStrings.instance.getString(R.string.chart_averageType_simple);
            case EXPONENTIAL:
                return ResourceStrings.instance.getString(R.string.chart_averageType_exponential);
            case MODIFIED:
                return ResourceStrings.instance.getString(R.string.chart_averageType_modified);
            case LINEAR_WEIGHTED:
                return ResourceStrings.instance.getString(R.string.chart_averageType_linearWeighted);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** The type with this key (SIMPLE if none). */
    public static AverageType fromKey(int key) {
        for (AverageType type : values()) {
            if (type.key == key) {
                return type;
            }
        }
        return SIMPLE;
    }

    /** The type at this position of the editor's choice list. */
    public static AverageType fromValue(int index) {
        // Position and key differ: index 1 gives EXPONENTIAL, whose key is 2, and index 3 gives
        // LINEAR_WEIGHTED, whose key is 4.
        return Companion.fromIndex(index);
    }

    public static final class AverageTypeFactory {
        private AverageTypeFactory() {
        }

        // Looks up by position in values(), not by key; out-of-range falls back to SIMPLE
        public final AverageType fromIndex(int index) {
            if (index >= 0 && index < AverageType.values().length) {
                return AverageType.values()[index];
            }
            return AverageType.SIMPLE;
        }
    }
}
