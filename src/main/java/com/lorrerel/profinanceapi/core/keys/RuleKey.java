/*
 * Value key pairing a symbol id with a quote level for hash lookups; equality and hash both use
 * the pair, so keys built separately from equal parts find the same entry.
 */
package com.lorrerel.profinanceapi.core.keys;

import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import java.util.Objects;

/**
 * RuleKey: a symbol with a market data level, the key subscription rules are kept under.
 */
public final class RuleKey {
    private final SymbolId symbolId;
    private final QuoteLevel level;

    public RuleKey(SymbolId symbolId, QuoteLevel level) {
        this.symbolId = symbolId;
        this.level = level;
    }

    public SymbolId getSymbolId() {
        return symbolId;
    }

    public QuoteLevel getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object other) {
        // Symbol ids compare with Objects.equals, so null is allowed; levels compare by reference
        // with ==.
        return other instanceof RuleKey && Objects.equals(((RuleKey) other).symbolId, symbolId) && ((RuleKey) other).level == level;
    }

    @Override
    public int hashCode() {
        return Objects.hash(symbolId, level);
    }
}
