package com.lorrerel.profinanceapi.domain.events;

import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.trading.MarketQuote;

/**
 * QuoteEvent: a quote changed by a market data update of the given level.
 */
public final class QuoteEvent {
    private final MarketQuote quote;
    private final QuoteLevel level;

    public QuoteEvent(MarketQuote quote, QuoteLevel level) {
        this.quote = quote;
        this.level = level;
    }

    public final MarketQuote getQuote() {
        return quote;
    }

    public final QuoteLevel getLevel() {
        return level;
    }
}
