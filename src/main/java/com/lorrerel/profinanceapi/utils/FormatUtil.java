package com.lorrerel.profinanceapi.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting of prices and quantities.
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    /** Decimals needed to show the value, e.g. 2 for 0.01 and 0 for 5; at most 10. */
    public static byte getPrecision(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        BigDecimal decimal = BigDecimal.valueOf(value).stripTrailingZeros();
        return (byte) Math.min(10, Math.max(0, decimal.scale()));
    }

    /** The value rounded to the nearest multiple of step; a step that is not positive keeps it. */
    public static double roundToStep(double value, double step) {
        if (!(step > 0) || Double.isNaN(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(step), 0, RoundingMode.HALF_UP)
                .multiply(BigDecimal.valueOf(step)).doubleValue();
    }

    /** The value with between minDecimals and maxDecimals decimals, grouped by thousands if asked. */
    public static String formatDecimal(BigDecimal value, int maxDecimals, int minDecimals, boolean grouping) {
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMaximumFractionDigits(Math.max(maxDecimals, minDecimals));
        format.setMinimumFractionDigits(Math.min(maxDecimals, minDecimals));
        format.setGroupingUsed(grouping);
        format.setGroupingSize(3);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatNumber(double value, int maxDecimals, int minDecimals, boolean grouping) {
        return Double.isNaN(value) ? "-" : formatDecimal(BigDecimal.valueOf(value), maxDecimals, minDecimals, grouping);
    }
}
