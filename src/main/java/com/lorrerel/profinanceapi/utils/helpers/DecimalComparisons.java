package com.lorrerel.profinanceapi.utils.helpers;

import java.math.BigDecimal;

/**
 * Comparisons of decimal amounts by value, whatever their scale (1.50 equals 1.5).
 */
public final class DecimalComparisons {
    private DecimalComparisons() {
    }

    public static boolean isEqual(BigDecimal first, BigDecimal second) {
        return first.compareTo(second) == 0;
    }
}
