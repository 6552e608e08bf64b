package com.lorrerel.profinanceapi.model.trading;

import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.trading.MarketQuote;

/**
 * A quote kept while a chart loads its history, with the level it came at; applied after the
 * history arrives.
 */
public final class QueuedQuote {
    private final MarketQuote quote;
    private final QuoteLevel level;

    public QueuedQuote(MarketQuote quote, QuoteLevel level) {
        this.quote = quote;
        this.level = level;
    }

    public final MarketQuote getQuote() {
        return this.quote;
    }

    public final QuoteLevel getSubscribeLevel() {
        return this.level;
    }
}
