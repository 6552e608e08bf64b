/*
 * Four quote levels whose key is the ordinal: QUOTE_IDBM 0, then QUOTE_LEVEL1 through QUOTE_LEVEL3
 * as 1 to 3. Companion.fromKey maps a key back to its constant.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * QuoteLevel.
 */
public enum QuoteLevel {
    QUOTE_IDBM,
    QUOTE_LEVEL1,
    QUOTE_LEVEL2,
    QUOTE_LEVEL3;

    public static final Companion Companion = new Companion();

    public final int getKey() {
        return ordinal();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final QuoteLevel fromKey(Number key) {
            // Null and anything outside 0 to 3 give null. Fractions are truncated, so 2.7 gives
            // QUOTE_LEVEL2.
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}
