/*
 * Describes a market group by id, name and code, and holds its quotes in a concurrent map keyed by
 * SymbolId, plus a default quote. getAssets and getPositions return the same live map, so writes
 * made through either one are seen by both.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import java.util.concurrent.ConcurrentHashMap;

public final class MarketGroup {

    private int id;
    private String name;
    private String code;

    private ConcurrentHashMap<SymbolId, Quote> positions;
    private Quote defaultQuote;

    /**
     * Name and code start empty rather than null; the default quote is a fresh Quote, so it has no
     * instrument and a NaN price.
     */
    public MarketGroup() {
        this.name = "";
        this.code = "";
        this.positions = new ConcurrentHashMap<>();
        this.defaultQuote = new Quote();
    }

    public final int getId() { return this.id; }
    public final void setId(int v) { this.id = v; }

    public final void setName(String v) {
        this.name = v;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public final ConcurrentHashMap<SymbolId, Quote> getPositions() {
        return this.positions;
    }

    public final Quote getDefaultQuote() { return this.defaultQuote; }

    /** The group's quotes by symbol, under the name the portfolio screens read them by. */
    public final ConcurrentHashMap<SymbolId, Quote> getAssets() {
        return getPositions();
    }
}
