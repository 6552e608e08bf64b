package com.lorrerel.profinanceapi.b.format;

/**
 * InstrumentType2.
 */
public enum InstrumentType2 {
    CRYPTO,
    EQUITIES,
    EQUITIES_CFD,
    EXCHANGE_TRADE_FUND,
    FOREX,
    FORWARD,
    FUTURES,
    FUTURES_CFD,
    INDICIES,
    OPTIONS,
    SPOT,
    SPREADBET,
    GENERAL;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType2 fromCode(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }

    public final int getTypeId() {
        return ordinal();
    }

    /** The code of the type in search requests (its ordinal). */
    public final int getKey() {
        return ordinal();
    }
}
