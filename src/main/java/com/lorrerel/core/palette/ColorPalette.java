package com.lorrerel.core.palette;

import java.math.BigDecimal;

/**
 * The colours of the order rows: text, numbers, quantities and the buy/sell operations. A number
 * is coloured by its sign (positive, negative, or primary text for zero or none).
 */
public interface ColorPalette {
    int getPrimaryTextColor();

    int getPositiveNumberColor();

    int getNegativeNumberColor();

    int getOrderTypeColor();

    int getActiveColor();

    int getQuantityShortColor();

    int getQuantityLongColor();

    int getQuantityShortAltColor();

    int getSymbolNameColor();

    int getMarketOperationLongColor();

    int getMarketOperationShortColor();

    default int colorFor(double value) {
        return OrderPaletteKt.colorFor(this, value);
    }

    default int colorFor(Integer value) {
        return OrderPaletteKt.colorFor(this, value);
    }

    default int colorFor(BigDecimal value) {
        return OrderPaletteKt.colorFor(this, value);
    }

    default int textColorFor(BigDecimal value) {
        return getPrimaryTextColor();
    }

    /** The sign rule the palettes share. */
    final class OrderPaletteKt {
        private OrderPaletteKt() {
        }

        public static int colorFor(ColorPalette palette, double value) {
            if (value > 0.0d) {
                return palette.getPositiveNumberColor();
            }
            return value < 0.0d ? palette.getNegativeNumberColor() : palette.getPrimaryTextColor();
        }

        public static int colorFor(ColorPalette palette, Integer value) {
            return value == null ? palette.getPrimaryTextColor() : colorFor(palette, value.doubleValue());
        }

        public static int colorFor(ColorPalette palette, BigDecimal value) {
            return value == null ? palette.getPrimaryTextColor() : colorFor(palette, (double) value.signum());
        }
    }
}
