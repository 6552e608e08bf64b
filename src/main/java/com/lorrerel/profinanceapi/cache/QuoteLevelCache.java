package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.c.assets.Level2Entry;
import com.lorrerel.profinanceapi.trading.MarketQuote;

/**
 * The raw top levels of the quote refreshed last: level A the ask side, level B the bid side. Fixed
 * markups are priced off these entries; a side that has no valid raw price has no entry.
 */
public final class QuoteLevelCache {
    private Level2Entry levelA;
    private Level2Entry levelB;

    public final Level2Entry getLevelA() {
        return levelA;
    }

    public final Level2Entry getLevelB() {
        return levelB;
    }

    public final synchronized void refresh(MarketQuote quote) {
        levelA = entry(quote.getRawAsk(), quote.getAskSize());
        levelB = entry(quote.getRawBid(), quote.getBidSize());
    }

    private static Level2Entry entry(double price, double size) {
        if (Double.isNaN(price) || Double.isInfinite(price)) {
            return null;
        }
        Level2Entry entry = new Level2Entry();
        entry.setPrice(price);
        entry.setSize(size);
        return entry;
    }
}
