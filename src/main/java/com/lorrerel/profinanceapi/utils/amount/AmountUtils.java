package com.lorrerel.profinanceapi.utils.amount;

import java.math.BigDecimal;

/**
 * Amounts compared by value, whatever their scale (2.0 equals 2.00); two missing amounts are equal.
 */
public final class AmountUtils {
    private AmountUtils() {
    }

    public static boolean isEqual(BigDecimal first, BigDecimal second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.compareTo(second) == 0;
    }

    /** A quantity in units as lots of the given size (a zero lot size gives zero). */
    public static BigDecimal convertAmount(BigDecimal amount, BigDecimal lotSize) {
        return com.lorrerel.profinanceapi.utils.common.NumberUtil.divide(amount, lotSize);
    }
}
