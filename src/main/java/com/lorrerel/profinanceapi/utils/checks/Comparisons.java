package com.lorrerel.profinanceapi.utils.checks;

import java.math.BigDecimal;

/**
 * Comparisons: equality of values that may be missing; BigDecimals compare by value, not scale.
 */
public final class Comparisons {
    private Comparisons() {
    }

    public static boolean equalValues(BigDecimal a, BigDecimal b) {
        return a == null ? b == null : b != null && a.compareTo(b) == 0;
    }

    public static boolean equalValues(long a, long b) {
        return a == b;
    }
}
