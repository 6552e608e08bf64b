/*
 * Pairs a symbol id with one history item for the trade; both are fixed at construction.
 */
package com.lorrerel.profinanceapi.domain.events;

import com.lorrerel.profinanceapi.c.assets.HistoryItem;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

/**
 * Quote3Event: a trade (time and sales row) arrived for a symbol.
 */
public final class Quote3Event {
    /**
     * The symbol the trade belongs to, kept beside the item rather than read from it.
     */
    private final SymbolId symbolId;
    private final HistoryItem quote;

    public Quote3Event(SymbolId symbolId, HistoryItem quote) {
        this.symbolId = symbolId;
        this.quote = quote;
    }

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    public final HistoryItem getQuote() {
        return quote;
    }
}
