package com.lorrerel.profinanceapi.model.events;

/**
 * TradingIdeaChangedEvent: a trading idea the user acts on changed; open order tickets refresh
 * their state.
 */
public final class TradingIdeaChangedEvent {
    private final com.lorrerel.profinanceapi.trading.QuoteCache quoteCache;

    public TradingIdeaChangedEvent() {
        this(null);
    }

    /** The quotes of the idea's symbol as they stand after the change, or null. */
    public TradingIdeaChangedEvent(com.lorrerel.profinanceapi.trading.QuoteCache quoteCache) {
        this.quoteCache = quoteCache;
    }

    public final com.lorrerel.profinanceapi.trading.QuoteCache getQuoteCache() {
        return quoteCache;
    }
}
