package com.lorrerel.profinanceapi.b.format;

/**
 * An instrument's asset class (Instrument.getAssetType), and the instrument types a symbol search asks for by ordinal.
 */
public enum AssetClass {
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
        public final AssetClass fromCode(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The type of the server's instrument type code, in the order TradeLabels names the codes; null for a code of no type here. */
        public final AssetClass fromTypeCode(Number code) {
            AssetClass[] byCode = {GENERAL, FOREX, EQUITIES, FUTURES, OPTIONS, EQUITIES_CFD, FORWARD, FUTURES_CFD, INDICIES, null, CRYPTO, SPREADBET, null, EXCHANGE_TRADE_FUND, null, SPOT};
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
