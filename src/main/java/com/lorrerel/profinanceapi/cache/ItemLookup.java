/*
 * Maps a SymbolId to the SymbolInfo held under that key in the global data cache's positions map,
 * or to null when there is none. handleResponse passes it to mapNotNull, so linked ids missing
 * from the cache are dropped before filtering.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ItemLookup extends Lambda<SymbolInfo> implements Function1<SymbolId, SymbolInfo> {
    public static final ItemLookup INSTANCE = new ItemLookup();

    ItemLookup() {
        super(1);
    }

    public final SymbolInfo lookup(SymbolId symbolId) {
        return ServerApi.Instance.getCaches().getDataCache().getPositionsByKey().get(symbolId);
    }

    @Override
    public SymbolInfo invoke(SymbolId symbolId) {
        return lookup(symbolId);
    }
}
