package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.ExpiryType;
import com.lorrerel.profinanceapi.b.format.FixStatus;

/**
 * Markup of one instrument, asset type or the default of a MarkupSet.
 */
public final class Markup {
    private int instrumentId;
    private int assetTypeId;
    private FixStatus fixStatus = FixStatus.NOT_FIXED;
    private double bidMarkup;
    private double askMarkup;
    private double lastMarkup;
    private ExpiryType expiryType;

    public final int getInstrumentId() {
        return instrumentId;
    }

    public final void setInstrumentId(int instrumentId) {
        this.instrumentId = instrumentId;
    }

    public final int getAssetTypeId() {
        return assetTypeId;
    }

    public final void setAssetTypeId(int assetTypeId) {
        this.assetTypeId = assetTypeId;
    }

    public final FixStatus getFixStatus() {
        return fixStatus;
    }

    public final void setFixStatus(FixStatus fixStatus) {
        this.fixStatus = fixStatus;
    }

    public final double getBidMarkup() {
        return bidMarkup;
    }

    public final void setBidMarkup(double bidMarkup) {
        this.bidMarkup = bidMarkup;
    }

    public final double getAskMarkup() {
        return askMarkup;
    }

    public final void setAskMarkup(double askMarkup) {
        this.askMarkup = askMarkup;
    }

    public final double getLastMarkup() {
        return lastMarkup;
    }

    public final void setLastMarkup(double lastMarkup) {
        this.lastMarkup = lastMarkup;
    }

    public final ExpiryType getExpiryType() {
        return expiryType;
    }

    public final void setExpiryType(ExpiryType expiryType) {
        this.expiryType = expiryType;
    }

    private double markupA;

    public final double getMarkupA() {
        return markupA;
    }

    public final void setMarkupA(double markupA) {
        this.markupA = markupA;
    }

    private double markupB;

    public final double getMarkupB() {
        return markupB;
    }

    public final void setMarkupB(double markupB) {
        this.markupB = markupB;
    }

    /** The bid with this markup: markupA is added to it (a missing price stays missing). */
    public final double adjustDown(double bid, double ask, SymbolInfo symbol, boolean adjusted) {
        return Double.isNaN(bid) ? bid : bid + markupA;
    }

    /** The ask with this markup: markupB is added to it (a missing price stays missing). */
    public final double adjustUp(double bid, double ask, SymbolInfo symbol, boolean adjusted) {
        return Double.isNaN(ask) ? ask : ask + markupB;
    }

    /** A bid-side price with this markup (as adjustDown). */
    public final double applyToBid(double price, double other, SymbolInfo symbol, boolean adjusted) {
        return adjustDown(price, other, symbol, adjusted);
    }

    /** An ask-side price with this markup (as adjustUp). */
    public final double applyToAsk(double price, double other, SymbolInfo symbol, boolean adjusted) {
        return adjustUp(other, price, symbol, adjusted);
    }

    /** The ask with this markup (as adjustUp). */
    public final double applyAskMarkup(double bid, double ask, SymbolInfo symbol, boolean adjusted) {
        return adjustUp(bid, ask, symbol, adjusted);
    }

    /** The bid with this markup (as adjustDown). */
    public final double applyBidMarkup(double bid, double ask, SymbolInfo symbol, boolean adjusted) {
        return adjustDown(bid, ask, symbol, adjusted);
    }
}
