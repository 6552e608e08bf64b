package com.lorrerel.profinanceapi.trading;

import java.util.Map;

/**
 * Instrument2.
 */
public final class Instrument2 {

    private Map levels;

    public final Map getLevels() {
        return levels;
    }

    private Integer instrumentId;

    public final void setInstrumentId(Integer instrumentId) {
        this.instrumentId = instrumentId;
    }

    private Double price;

    public final void setPrice(Double price) {
        this.price = price;
    }

    private String description;

    public final void setDescription(String description) {
        this.description = description;
    }

    private String exchange;

    public final void setExchange(String exchange) {
        this.exchange = exchange;
    }

    private String symbolName;

    public final void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    private SymbolInfo symbol;

    public final SymbolInfo getSymbol() {
        return symbol;
    }

    public final void setSymbol(SymbolInfo symbol) {
        this.symbol = symbol;
    }
}
