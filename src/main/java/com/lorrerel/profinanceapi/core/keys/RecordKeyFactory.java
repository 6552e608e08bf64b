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
}
