package com.lorrerel.profinanceapi.utils.common;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Arithmetic helpers for prices.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** a / b with 16 significant digits; division by zero gives zero. */
    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        if (b == null || b.signum() == 0) {
            return BigDecimal.ZERO;
        }
        return a.divide(b, MathContext.DECIMAL64);
    }

    /** The value rounded to 10 decimals, which removes binary noise before a division. */
    public static double normalize(double value) {
        return Double.isNaN(value) ? value : BigDecimal.valueOf(value).setScale(10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
