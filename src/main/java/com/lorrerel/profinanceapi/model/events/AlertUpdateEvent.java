package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.trading.MarketQuote;

/**
 * AlertUpdateEvent: a symbol's own quote changed (the price alerts and ideas watch these).
 */
public final class AlertUpdateEvent {
    private final MarketQuote quote;
    private final QuoteLevel level;

    public AlertUpdateEvent(MarketQuote quote, QuoteLevel level) {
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
