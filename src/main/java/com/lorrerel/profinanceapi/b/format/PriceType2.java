package com.lorrerel.profinanceapi.b.format;

/**
 * PriceType2.
 */
public enum PriceType2 {
    OFFSET,
    PRICE,
    PROTECTIVE_ABSOLUTE,
    TR_OFFSET;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final PriceType2 fromKey(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
