package com.lorrerel.core.ui.symbolinfo.colors;

import java.math.BigDecimal;

/**
 * The colours of the symbol (quote) cells. A number is coloured by its sign (positive, negative,
 * or primary text for zero or none).
 */
public interface SymbolCellColors {
    int getPrimaryTextColor();

    int getPrimaryTextAltColor();

    int getPositiveNumberColor();

    int getPositiveNumberAltColor();

    int getNegativeNumberColor();

    int getNegativeNumberAltColor();

    int getSymbolNameColor();

    /** The colour of an unchanged value: the primary text colour, as colorFor gives for zero. */
    default int getNeutralColor() {
        return getPrimaryTextColor();
    }

    default int colorFor(double value) {
        return ColorSourceMinimalDefaults.colorFor(this, value);
    }

    default int colorFor(Integer value) {
        return ColorSourceMinimalDefaults.colorFor(this, value);
    }

    default int colorFor(BigDecimal value) {
        return ColorSourceMinimalDefaults.colorFor(this, value);
    }

    final class ColorSourceMinimalDefaults {
        private ColorSourceMinimalDefaults() {
        }

        public static int colorFor(SymbolCellColors colors, double value) {
            if (value > 0.0d) {
                return colors.getPositiveNumberColor();
            }
            return value < 0.0d ? colors.getNegativeNumberColor() : colors.getPrimaryTextColor();
        }

        public static int colorFor(SymbolCellColors colors, Integer value) {
            return value == null ? colors.getPrimaryTextColor() : colorFor(colors, value.doubleValue());
        }

        public static int colorFor(SymbolCellColors colors, BigDecimal value) {
            return value == null ? colors.getPrimaryTextColor() : colorFor(colors, (double) value.signum());
        }
    }
}
