package com.lorrerel.profinanceapi.utils.math;

import java.math.BigDecimal;

/**
 * DecimalUtils: conversions and comparisons of prices as BigDecimal.
 */
public final class DecimalUtils {
    private DecimalUtils() {
    }

    /** The value as a BigDecimal, or null when it is not a finite number. */
    public static BigDecimal toBigDecimal(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) ? null : BigDecimal.valueOf(value);
    }

    /** Compares two prices by value (scale ignored); a missing price counts as zero. */
    public static int compareDefault(BigDecimal a, BigDecimal b, int unused, int mask, Object marker) {
        return (a == null ? BigDecimal.ZERO : a).compareTo(b == null ? BigDecimal.ZERO : b);
    }

    /** Equal in value, whatever the scale (0.00 equals 0). */
    public static boolean isEqualTo(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) == 0;
    }
}
