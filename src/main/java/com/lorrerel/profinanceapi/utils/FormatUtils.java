package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding to a symbol's tick size and quantity text, as the instrument extensions call them
 * (over FormatUtil and NumberFormatter).
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /** The value rounded to the nearest multiple of the tick size (unchanged for no tick size). */
    public static double roundDoubleToTickSize(double value, double tickSize) {
        return tickSize > 0.0d ? FormatUtil.roundToStep(value, tickSize) : value;
    }

    /** The price rounded half up to a multiple of the step. */
    public static BigDecimal roundingToTickSize(BigDecimal price, BigDecimal step) {
        if (step == null || step.signum() == 0) {
            return price;
        }
        return price.divide(step, 0, RoundingMode.HALF_UP).multiply(step);
    }

    /** The quantity as the session counts it (lots or units), as the symbol shows quantities. */
    public static String formatQuantityPrecisionByInstrument(BigDecimal quantity, SymbolInfo symbol) {
        return NumberFormatter.formatQuantityPrecisionByInstrument(quantity, symbol);
    }
}
