package com.lorrerel.core.ui.symbolinfo.colors;

import java.math.BigDecimal;

/**
 * The colours of the trade rows. A number is coloured by its sign (positive, negative, or primary
 * text for zero or none).
 */
public interface ColorSourceAlt {
    int primaryText();

    int investingTextAccent();

    int numberPositive();

    int numberNegative();

    int quantityLong();

    int quantityShort();

    int quantityShortAlt();

    int symbolName();

    int amountColor(double value);

    int amountColor(BigDecimal value);

    default int numberColor(double value) {
        return DefaultImpls.numberColor(this, value);
    }

    default int numberColor(Integer value) {
        return DefaultImpls.numberColor(this, value);
    }

    default int numberColor(BigDecimal value) {
        return DefaultImpls.numberColor(this, value);
    }

    /** Net P/L is coloured by its sign. */
    default int getNetPlColor(Double value) {
        return DefaultImpls.numberColor(this, value == null ? 0.0d : value.doubleValue());
    }

    /** A fee is coloured by its sign. */
    default int getFeeColor(Double value) {
        return getNetPlColor(value);
    }

    /** A traded volume takes the amount colour. */
    default int getVolumeColor(BigDecimal value) {
        return amountColor(value);
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static int numberColor(ColorSourceAlt colors, double value) {
            if (value > 0.0d) {
                return colors.numberPositive();
            }
            return value < 0.0d ? colors.numberNegative() : colors.primaryText();
        }

        public static int numberColor(ColorSourceAlt colors, Integer value) {
            return value == null ? colors.primaryText() : numberColor(colors, value.doubleValue());
        }

        public static int numberColor(ColorSourceAlt colors, BigDecimal value) {
            return value == null ? colors.primaryText() : numberColor(colors, (double) value.signum());
        }
    }
}
