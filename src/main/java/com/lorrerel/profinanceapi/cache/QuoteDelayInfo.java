package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.core.keys.RuleKey;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.util.concurrent.ConcurrentHashMap;

/**
 * How many minutes the quotes of a symbol arrive delayed, by quote level.
 */
public final class QuoteDelayInfo {

    private final ConcurrentHashMap<RuleKey, Integer> delays = new ConcurrentHashMap<>();

    public final void setDelay(SymbolId quoteKey, QuoteLevel level, int minutes) {
        delays.put(new RuleKey(quoteKey, level), minutes);
    }

    /** The largest delay of the given levels; 0 when none of them is delayed. */
    public final int getDelay(SymbolId quoteKey, QuoteLevel... levels) {
        int delay = 0;
        if (quoteKey == null) {
            return delay;
        }
        for (QuoteLevel level : levels) {
            Integer minutes = delays.get(new RuleKey(quoteKey, level));
            if (minutes != null && minutes > delay) {
                delay = minutes;
            }
        }
        return delay;
    }

    public final void clear() {
        delays.clear();
    }
}
