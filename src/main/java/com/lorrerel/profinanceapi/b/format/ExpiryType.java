package com.lorrerel.profinanceapi.b.format;

/**
 * ExpiryType.
 */
public enum ExpiryType {
    BASIS_POINTS,
    BASIS_POINTS_POST_EXECUTION,
    PIPS;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final ExpiryType fromValue(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
