package com.lorrerel.profinanceapi.trading;

import java.util.Map;

/**
 * Instrument2.
 */
public final class Instrument2 {

    public Instrument2(double id) {
        this.id = id;
    }

    private Map levels = new java.util.LinkedHashMap();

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

    private double id;

    public final double getId() {
        return id;
    }

    public final void setId(double id) {
        this.id = id;
    }

    private Double shares;

    public final Double getShares() {
        return shares;
    }

    public final void setShares(Double shares) {
        this.shares = shares;
    }

    private String companyName;

    public final String getCompanyName() {
        return companyName;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private java.util.Date listingDate;

    public final java.util.Date getListingDate() {
        return listingDate;
    }

    public final void setListingDate(java.util.Date listingDate) {
        this.listingDate = listingDate;
    }
}
