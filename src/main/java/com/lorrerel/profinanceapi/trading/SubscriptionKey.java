package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import java.util.Objects;

/**
 * SubscriptionKey: one market data subscription: the quote symbol, the level's key and whether it
 * is a data-source subscription.
 */
public final class SubscriptionKey {
    private final SymbolId symbolId;
    private final int levelKey;
    private final boolean dataSource;

    public SubscriptionKey(SymbolId symbolId, int levelKey, boolean dataSource) {
        this.symbolId = symbolId;
        this.levelKey = levelKey;
        this.dataSource = dataSource;
    }

    /** Bit 4 of the mask leaves dataSource at its default (false). */
    public SubscriptionKey(SymbolId symbolId, int levelKey, boolean dataSource, int mask, Object marker) {
        this(symbolId, levelKey, (mask & 4) == 0 && dataSource);
    }

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    public final int getLevelKey() {
        return levelKey;
    }

    public final boolean isDataSource() {
        return dataSource;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SubscriptionKey && ((SubscriptionKey) other).levelKey == levelKey
                && ((SubscriptionKey) other).dataSource == dataSource && Objects.equals(((SubscriptionKey) other).symbolId, symbolId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(symbolId, levelKey, dataSource);
    }
}
