package com.lorrerel.profinanceapi.b.format;

/**
 * DocumentRef: what a product definition's ids refer to.
 */
public enum DocumentRef {
    INSTRUMENT,
    INSTRUMENT_GROUP,
    TRADING_EXCHANGE;

    /** The reference of this code (its ordinal), the first when the code is unknown. */
    public static DocumentRef fromCode(Number code) {
        int index = code == null ? 0 : code.intValue();
        return index >= 0 && index < values().length ? values()[index] : INSTRUMENT;
    }
}
