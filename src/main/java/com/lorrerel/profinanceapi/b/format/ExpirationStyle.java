package com.lorrerel.profinanceapi.b.format;

/**
 * ExpirationStyle.
 */
public enum ExpirationStyle {
    DISABLE,
    EXCHANGE_LIMITS,
    OFFSET,
    PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE,
    PERCENTEGE,
    PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE,
    TICKS_OFFSET_FROM_PREV_CLOSE_PRICE,
    VALIDATION_ON_FRONT_ENDS;

    /** The code of the style (its ordinal). */
    public final byte getIndex() {
        return (byte) ordinal();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final ExpirationStyle fromValue(Number key) {
            return fromCode(key);
        }

        /** The constant with this ordinal, or null when there is none. */
        public final ExpirationStyle fromCode(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
