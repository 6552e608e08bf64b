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

        /** The type of the server's instrument type code, in the order TradeLabels names the codes; null for a code of no type here. */
        public final InstrumentType2 fromTypeCode(Number code) {
            InstrumentType2[] byCode = {GENERAL, FOREX, EQUITIES, FUTURES, OPTIONS, EQUITIES_CFD, FORWARD, FUTURES_CFD, INDICIES, null, CRYPTO, SPREADBET, null, EXCHANGE_TRADE_FUND, null, SPOT};
            return code == null || code.intValue() < 0 || code.intValue() >= byCode.length ? null : byCode[code.intValue()];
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
