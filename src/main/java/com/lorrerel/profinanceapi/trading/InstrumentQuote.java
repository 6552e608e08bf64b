package com.lorrerel.profinanceapi.trading;

/**
 * InstrumentQuote: one instrument's symbol with the quote values the instrument lists sort and show.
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

    private SymbolInfo symbolInfo;
    private Double changePercent;
    private Double last;
    private Long trades;
    private Double volume;

    public final SymbolInfo symbolInfo() {
        return symbolInfo;
    }

    public final Double changePercent() {
        return changePercent;
    }

    public final Double last() {
        return last;
    }

    public final Long trades() {
        return trades;
    }

    public final Double volume() {
        return volume;
    }
}
