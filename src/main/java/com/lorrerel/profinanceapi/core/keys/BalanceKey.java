package com.lorrerel.profinanceapi.core.keys;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import java.util.Objects;

/**
 * BalanceKey: a symbol id with the time of its last update, the key infos are stored under.
 */
public final class BalanceKey {
    private final SymbolId symbolId;
    private final long time;

    public BalanceKey(SymbolId symbolId, long time) {
        this.symbolId = symbolId;
        this.time = time;
    }

    public SymbolId getSymbolId() {
        return symbolId;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BalanceKey && ((BalanceKey) other).time == time && Objects.equals(((BalanceKey) other).symbolId, symbolId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(symbolId, time);
    }
}
