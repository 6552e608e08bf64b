package com.lorrerel.profinanceapi.core.keys;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;

/**
 * RecordKeyFactory.
 */
public final class RecordKeyFactory {
    private RecordKeyFactory() {
    }

    public static BalanceKey createKey(SymbolId symbolId, long time) {
        return new BalanceKey(symbolId, time);
    }

    /** The key of a symbol by its contract (expiry) id, as the option lookup asks for it. */
    public static BalanceKey create(SymbolId symbolId, long contractId) {
        return createKey(symbolId, contractId);
    }
}
