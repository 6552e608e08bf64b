package com.lorrerel.profinanceapi.utils.numbers;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Checks and conversions of prices and quantities: a value is valid when it is a finite number.
 */
public final class NumberChecks {
    /** Kotlin callers reach the checks through the object's instance. */
    public static final NumberChecks INSTANCE = new NumberChecks();

    private NumberChecks() {
    }

    public static boolean isNaNOrZero(double value) {
        return Double.isNaN(value) || value == 0.0;
    }

    /** a / b as the app divides decimals (NumberUtil.divide). */
    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        return com.lorrerel.profinanceapi.utils.common.NumberUtil.divide(a, b);
    }

    /** The sum of the values (a strategy's legs in units), zero for none. */
    public static BigDecimal aggregate(BigDecimal[] values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal value : values) {
            sum = sum.add(value);
        }
        return sum;
    }

    public static boolean isValid(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** The order rows' name for isValid. */
    public static boolean isValidNumber(double value) {
        return isValid(value);
    }

    public static boolean isFinite(double value) {
        return isValid(value);
    }

    /** The value as a BigDecimal, or null when it is missing or not a finite number. */
    public static BigDecimal toBigDecimal(Double value) {
        return value == null || !isValid(value) ? null : BigDecimal.valueOf(value);
    }

    public static BigDecimal toBigDecimalOrNull(Double value) {
        return toBigDecimal(value);
    }

    /** The value as a BigDecimal; a value that is not a finite number gives zero. */
    public static BigDecimal toDecimal(double value) {
        return isValid(value) ? BigDecimal.valueOf(value) : BigDecimal.ZERO;
    }

    /** Adds a value to a running sum that starts as null. */
    public static Double accumulate(Double sum, double value) {
        return sum == null ? value : sum + value;
    }

    public static double round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value rounded to a whole number of steps (a lot size); a missing or zero step leaves it as it is. */
    public static BigDecimal roundTo(BigDecimal value, BigDecimal step) {
        return com.lorrerel.profinanceapi.utils.NumberFormatter.roundToTickSize(value, step);
    }

    /** A quantity in units as a number of lots (the volume normalizer rounds it to the lot step). */
    public static BigDecimal normalizeToLotSize(BigDecimal quantity, BigDecimal lotSize) {
        return toLots(quantity, lotSize);
    }

    /** A quantity in the unit shown (units, or lots where the lot size given is 1) as the number of lots an operation's amount holds. */
    public static BigDecimal roundToLotSize(BigDecimal quantity, BigDecimal lotSize) {
        return toLots(quantity, lotSize);
    }

    /** The decimals the value needs, at least min and, when max is above 0, at most max. */
    public static int decimalsFor(Double value, int min, int max) {
        int decimals = value == null || !isValid(value) ? 0
                : Math.max(0, BigDecimal.valueOf(value).stripTrailingZeros().scale());
        decimals = Math.max(decimals, min);
        return max > 0 ? Math.min(decimals, max) : decimals;
    }

    public static int decimalDigits(Double value, int min, int max) {
        return decimalsFor(value, min, max);
    }

    public static int countDecimals(double value, int min, int max) {
        return decimalsFor(value, min, max);
    }

    public static int getDigits(double value, int min, int max) {
        return decimalsFor(value, min, max);
    }

    /** A size in lots as a quantity. */
    public static BigDecimal applyLotSize(BigDecimal size, BigDecimal lotSize) {
        return size.multiply(lotSize);
    }

    public static int getDigits(BigDecimal value, int min, int max) {
        return decimalsFor(value.doubleValue(), min, max);
    }

    /** A missing value counts as zero. */
    public static boolean isZero(Double value) {
        return value == null || value == 0.0;
    }

    public static boolean isZero(double value) {
        return value == 0.0;
    }

    /** A price is valid when it is a finite number above zero. */
    public static boolean isValidPrice(double value) {
        return isValid(value) && value > 0;
    }

    /** The quantity as a number of lots. */
    public static BigDecimal toLots(BigDecimal quantity, BigDecimal lotSize) {
        return lotSize == null || lotSize.signum() == 0 ? quantity : quantity.divide(lotSize, java.math.MathContext.DECIMAL64);
    }
}
