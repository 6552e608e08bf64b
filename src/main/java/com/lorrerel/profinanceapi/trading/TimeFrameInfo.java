package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.PriceType;

/**
 * Time frame a history request was made for: the bar period in minutes (negative: ticks per
 * bar) and the price the bars are built from.
 */
public final class TimeFrameInfo {
    private int period;
    private PriceType priceType;
    private com.lorrerel.profinanceapi.model.symbol.SymbolId symbolId;
    private com.lorrerel.profinanceapi.model.trading.BarUnit barUnit = com.lorrerel.profinanceapi.model.trading.BarUnit.MINUTE;
    private Instrument instrument;
    private Integer markupId;

    public final com.lorrerel.profinanceapi.model.symbol.SymbolId getSymbolId() {
        return this.symbolId;
    }

    public final void setSymbolId(com.lorrerel.profinanceapi.model.symbol.SymbolId symbolId) {
        this.symbolId = symbolId;
    }

    public final com.lorrerel.profinanceapi.model.trading.BarUnit getBarUnit() {
        return this.barUnit;
    }

    public final void setBarUnit(com.lorrerel.profinanceapi.model.trading.BarUnit barUnit) {
        this.barUnit = barUnit;
    }

    public final Instrument getInstrument() {
        return this.instrument;
    }

    public final void setInstrument(Instrument instrument) {
        this.instrument = instrument;
    }

    /** The markup plan the bars are priced with, or null. */
    public final Integer getMarkupId() {
        return this.markupId;
    }

    public final void setMarkupId(Integer markupId) {
        this.markupId = markupId;
    }

    public final int getPeriod() {
        return this.period;
    }

    public final void setPeriod(int period) {
        this.period = period;
    }

    public final PriceType getPriceType() {
        return this.priceType;
    }

    public final void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }
}
