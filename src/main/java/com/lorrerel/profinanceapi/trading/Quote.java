/*
 * Pairs a symbol id with a price and an optional Position; the price is NaN until set.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

public final class Quote {

    private SymbolId instrument;
    private Position detail;
    private int index = -1;
    private double price = Double.NaN;

    public final SymbolId getInstrument() {
        return this.instrument;
    }

    public final void setPrice(double v) {
        this.price = v;
    }

    public final void setInstrument(SymbolId instrument) {
        this.instrument = instrument;
    }

    public final void setDetail(Position detail) {
        this.detail = detail;
    }

    public final Position getDetail() {
        return this.detail;
    }

    public final double getPrice() {
        return this.price;
    }

    /**
     * True until setInstrument is given a non-null id; getSecurity returns null in that case.
     */
    public final boolean hasNoInstrument() {
        return this.instrument == null;
    }

    public final SymbolInfo getSecurity() {
        // Returns null without any lookup when no instrument is set; otherwise it reads the symbol
        // info for the instrument from the ServerApi repository.
        if (this.instrument == null) return null;
        return ServerApi.Instance.getInstance().getRepository().getSymbolInfos().get(this.instrument);
    }

    /** The quoted symbol, under the name the portfolio screens read it by. */
    public final SymbolId getSymbolId() {
        return getInstrument();
    }
}
