package com.lorrerel.profinanceapi.trading;

/**
 * InstrumentQuote.
 */
public final class InstrumentQuote {

    private Object rankingValue;

    public final Object getRankingValue() {
        return rankingValue;
    }

    private Object change;

    public final Object getChange() {
        return change;
    }
}
