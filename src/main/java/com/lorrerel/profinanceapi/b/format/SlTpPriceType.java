package com.lorrerel.profinanceapi.b.format;

/**
 * How a stop-loss or take-profit level is given: as an offset, a price, a protective absolute price or a trailing offset.
 */
public enum SlTpPriceType {
    OFFSET,
    PRICE,
    PROTECTIVE_ABSOLUTE,
    TR_OFFSET;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final SlTpPriceType fromKey(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
