/*
 * Passes BigDecimal equality on to Comparisons, so two missing values are equal and scale is
 * ignored; longs compare directly.
 */
package com.lorrerel.profinanceapi.utils.values;

import com.lorrerel.profinanceapi.utils.checks.Comparisons;
import java.math.BigDecimal;

/**
 * ValueUtils: equality of values that may be missing.
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    public static boolean areEqual(BigDecimal a, BigDecimal b) {
        return Comparisons.equalValues(a, b);
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }
}
