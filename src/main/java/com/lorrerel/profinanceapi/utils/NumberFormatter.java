package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * NumberFormatter: prices and quantities as text, and their rounding.
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    private static final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);

    /** Back to the default symbols: '.' for decimals, ',' for thousands. */
    public static void reset() {
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
    }

    /** The decimal separator of the app's locale; thousands then use the other of '.' and ','. */
    public static void setDecimalSeparator(char separator) {
        symbols.setDecimalSeparator(separator);
        symbols.setGroupingSeparator(separator == ',' ? '.' : ',');
    }

    /** The value with between minDecimals and maxDecimals decimals, grouped by thousands when asked. */
    public static String formatNumber(double value, int maxDecimals, boolean grouping) {
        return formatNumber(value, maxDecimals, 0, grouping);
    }

    public static String formatNumber(double value, int maxDecimals, int minDecimals, boolean grouping) {
        DecimalFormat format = new DecimalFormat("0", symbols);
        format.setMaximumFractionDigits(Math.max(maxDecimals, minDecimals));
        format.setMinimumFractionDigits(minDecimals);
        format.setGroupingUsed(grouping);
        format.setGroupingSize(3);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatNumber(BigDecimal value, int maxDecimals, int minDecimals, boolean grouping) {
        return value == null ? "-" : formatNumber(value.doubleValue(), maxDecimals, minDecimals, grouping);
    }

    /** The value with at most maxDecimals decimals and no trailing zeros. */
    public static String formatDigits(double value, int maxDecimals, boolean grouping) {
        return formatNumber(value, maxDecimals, 0, grouping);
    }

    /** A change that rounds to zero loses its sign, so that it does not show as "-0". */
    public static Double correctChangeNumber(double change) {
        return Math.abs(change) < 1e-10 ? 0.0 : change;
    }

    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value rounded to a whole number of steps; a missing or zero step leaves it as it is. */
    public static BigDecimal roundToTickSize(BigDecimal value, BigDecimal step) {
        if (value == null || step == null || step.signum() == 0) {
            return value;
        }
        return value.divide(step, 0, RoundingMode.HALF_UP).multiply(step);
    }

    // The forms the screens call.

    /** An amount in lots: rounded to the lot step and shown with the step's digits. */
    public static String formatAmount(double amount, double step, int digits) {
        return formatNumber(roundToTickSize(BigDecimal.valueOf(amount), BigDecimal.valueOf(step)).doubleValue(), digits, 0, true);
    }

    public static String format(double value, int maxDecimals, int minDecimals, boolean grouping) {
        return formatNumber(value, maxDecimals, minDecimals, grouping);
    }

    /** The value rounded to a multiple of the point size in the given direction, with digits decimals. */
    public static String format(double value, double pointSize, int digits, java.math.RoundingMode mode) {
        BigDecimal rounded = BigDecimal.valueOf(value);
        if (pointSize > 0.0) {
            BigDecimal step = BigDecimal.valueOf(pointSize);
            rounded = rounded.divide(step, 0, mode).multiply(step);
        }
        return format(rounded.doubleValue(), digits, digits, false);
    }

    public static String format(double value, int decimals, boolean grouping) {
        return formatDigits(value, decimals, grouping);
    }

    public static String format(BigDecimal value, int decimals, boolean grouping) {
        return formatNumber(value, decimals, 0, grouping);
    }

    public static String formatDecimal(double value, int maxDecimals, int minDecimals, boolean grouping) {
        return formatNumber(value, maxDecimals, minDecimals, grouping);
    }

    public static String formatPercent(double value, int maxDecimals, int minDecimals, boolean grouping) {
        return formatNumber(value, maxDecimals, minDecimals, grouping) + "%";
    }

    /** A price with exactly its instrument's decimals. */
    public static String formatPrice(double value, int decimals, boolean grouping) {
        return formatNumber(value, decimals, decimals, grouping);
    }

    public static String formatPrice(double value, byte maxDecimals, byte minDecimals, boolean grouping) {
        return formatNumber(value, maxDecimals, minDecimals, grouping);
    }

    public static String formatNumberByPrecision(double value, int precision) {
        return formatNumber(value, precision, precision, false);
    }

    public static String formatNumberByPrecision(BigDecimal value, int precision) {
        return formatNumberByPrecision(value.doubleValue(), precision);
    }

    public static boolean isZero(double value) {
        return value == 0.0;
    }

    /** The decimals the value needs (none for a whole number). */
    public static int getDecimalPlaces(BigDecimal value) {
        return Math.max(0, value.stripTrailingZeros().scale());
    }

    public static int getDecimals(double value) {
        return getDecimalPlaces(BigDecimal.valueOf(value));
    }

    public static double roundToTick(double value, double tick) {
        return tick <= 0 || Double.isNaN(value) ? value
                : roundToTickSize(BigDecimal.valueOf(value), BigDecimal.valueOf(tick)).doubleValue();
    }

    /** The value rounded to a whole number of steps in the given direction. */
    public static BigDecimal roundToStep(BigDecimal value, BigDecimal step, RoundingMode mode) {
        if (value == null || step == null || step.signum() == 0) {
            return value;
        }
        return value.divide(step, 0, mode).multiply(step);
    }

    /** The quotient to the dividend's decimals and at least eight; zero for a zero divisor. */
    public static BigDecimal divide(BigDecimal value, BigDecimal divisor, RoundingMode mode) {
        return divisor.signum() == 0 ? BigDecimal.ZERO : value.divide(divisor, Math.max(value.scale(), 8), mode);
    }

    /** A quantity in units, shown as the symbol shows quantities (in lots when the session counts in lots). */
    public static String formatQuantity(BigDecimal quantity, SymbolInfo symbolInfo) {
        return quantity == null ? "-" : symbolInfo.formatQtyFromAmount(quantity.doubleValue());
    }

    /** An amount as the symbol shows quantities (the symbol's quantity text). */
    public static String formatAmount(BigDecimal amount, SymbolInfo symbolInfo) {
        return formatQuantityPrecisionByInstrument(amount, symbolInfo);
    }

    /** A quantity in the symbol's quantity format. */
    public static String format(BigDecimal quantity, SymbolInfo symbolInfo) {
        return formatQuantityPrecisionByInstrument(quantity, symbolInfo);
    }

    /**
     * A quantity as the session counts it (an amount times the effective lot size: lots when it counts in lots, else
     * units) in the instrument's quantity format (the order and operation rows' name).
     */
    public static String formatQuantityPrecisionByInstrument(BigDecimal quantity, SymbolInfo symbolInfo) {
        boolean inLots = quantity != null && ServerApi.Instance.getSettingManager().isAmountInLots();
        return formatQuantity(inLots ? quantity.multiply(symbolInfo.getLotSize()) : quantity, symbolInfo);
    }

    public static String formatQuantityPrecision(BigDecimal quantity, SymbolInfo symbolInfo) {
        return formatQuantityPrecisionByInstrument(quantity, symbolInfo);
    }

    /** How many steps of the given size the value makes (the value itself when step is not positive). */
    public static double stepsBetween(double value, double step) {
        if (!(step > 0)) {
            return value;
        }
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(step), 10, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value rounded down to a whole number of steps, with up to the given decimals. */
    public static String formatByStep(double value, double step, int decimals) {
        double rounded = step > 0 ? Math.floor(stepsBetween(value, step) + 1e-9) * step : value;
        return formatNumber(rounded, decimals, 0, true);
    }

    /** The amount in the asset's decimal places (the first asset's), followed by the currency's name. */
    public static String formatWithCurrency(double value, com.lorrerel.profinanceapi.c.assets.AssetType precisionOf,
            com.lorrerel.profinanceapi.c.assets.AssetType currency, boolean grouping) {
        int decimals = precisionOf != null ? precisionOf.precision() : 2;
        String text = formatNumber(value, decimals, decimals, grouping);
        return currency != null && currency.getName() != null ? text + " " + currency.getName() : text;
    }
}
