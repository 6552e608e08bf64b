package com.lorrerel.core.ui.symbolinfo.colors;

import java.math.BigDecimal;

/**
 * The colours of the position rows. A number is coloured by its sign (positive, negative, or
 * primary text for zero or none).
 */
public interface ColorSource {
    int primaryText();

    int numberPositive();

    int numberNegative();

    int quantityShort();

    int quantityLong();

    int quantityShortAlt();

    int symbolName();

    int marketOperationLong();

    int marketOperationShort();

    default int numberColor(double value) {
        return DefaultImpls.numberColor(this, value);
    }

    /** The colorizers of the position rows ask for a number's colour under this name. */
    default int colorForValue(double value) {
        return numberColor(value);
    }

    default int numberColor(Integer value) {
        return DefaultImpls.numberColor(this, value);
    }

    default int numberColor(BigDecimal value) {
        return DefaultImpls.numberColor(this, value);
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static int numberColor(ColorSource colors, double value) {
            if (value > 0.0d) {
                return colors.numberPositive();
            }
            return value < 0.0d ? colors.numberNegative() : colors.primaryText();
        }

        public static int numberColor(ColorSource colors, Integer value) {
            return value == null ? colors.primaryText() : numberColor(colors, value.doubleValue());
        }

        public static int numberColor(ColorSource colors, BigDecimal value) {
            return value == null ? colors.primaryText() : numberColor(colors, (double) value.signum());
        }
    }
}
