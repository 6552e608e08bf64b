/*
 * Gives account statement rows their colours. Implementers supply the seven base colours, and the
 * default colorFor overloads choose among them through the static helpers in MarketPaletteKt.
 * Integer and BigDecimal values reduce to the double rule, while the int overload treats its
 * argument as a side, not an amount.
 */
package com.lorrerel.core.ui.color.scheme;

import java.math.BigDecimal;

/**
 * The colours of the account statement rows. A number is coloured by its sign (positive,
 * negative, or primary text for zero or none); a side (0 buy, else sell) by its operation colour.
 */
public interface ColorScheme {
    int getPrimaryTextColor();

    int getPositiveNumberColor();

    int getNegativeNumberColor();

    int getSymbolNameColor();

    int getAccountStatementInfoQuantityColor();

    int getMarketOperationLongColor();

    int getMarketOperationShortColor();

    default int colorFor(double value) {
        return MarketPaletteKt.colorFor(this, value);
    }

    default int colorFor(Integer value) {
        return MarketPaletteKt.colorFor(this, value);
    }

    default int colorFor(BigDecimal value) {
        return MarketPaletteKt.colorFor(this, value);
    }

    /**
     * Overload resolution matters here. colorFor(5) binds to this method and gets an operation
     * colour, while colorFor(5.0) or colorFor(Integer.valueOf(5)) gets the positive number colour.
     */
    default int colorFor(int side) {
        return MarketPaletteKt.colorFor(this, side);
    }

    final class MarketPaletteKt {
        private MarketPaletteKt() {
        }

        public static int colorFor(ColorScheme colors, double value) {
            if (value > 0.0d) {
                return colors.getPositiveNumberColor();
            }
            // NaN fails both comparisons and gets the primary text colour, as zero does; -0.0 also
            // counts as zero.
            return value < 0.0d ? colors.getNegativeNumberColor() : colors.getPrimaryTextColor();
        }

        public static int colorFor(ColorScheme colors, Integer value) {
            return value == null ? colors.getPrimaryTextColor() : colorFor(colors, value.doubleValue());
        }

        public static int colorFor(ColorScheme colors, BigDecimal value) {
            // Only the sign is kept, so new BigDecimal("0.00") counts as zero and gets primary
            // text, and a tiny positive value stays positive with no loss from conversion to
            // double.
            return value == null ? colors.getPrimaryTextColor() : colorFor(colors, (double) value.signum());
        }

        public static int colorFor(ColorScheme colors, int side) {
            // Every non-zero side, negatives included, gets the short operation colour.
            return side == 0 ? colors.getMarketOperationLongColor() : colors.getMarketOperationShortColor();
        }
    }
}
