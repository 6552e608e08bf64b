/*
 * Tests one symbol against the search box text and the exchange, type and id filters.
 */
package com.lorrerel.investing.ui.search;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.Set;

import kotlin.text.StringsKt;

public final class SymbolMatcher {

    public final boolean matches(
            SymbolInfo symbol,
            String searchText,
            Set<String> exchange,
            Set<? extends AssetClass> instrumentTypes,
            Set<SymbolId> filteredSymbolIds) {
        // All tests must pass: the exchange is listed or "ALL" is present, the asset type is
        // selected, and the id is in neither the caller's filtered set nor the cache's excluded
        // set. The text must also be empty or found case-insensitively in the bracketed or display
        // name. Example: "app" matches "Apple Inc"; an empty exchange set matches nothing.
        return (exchange.contains(symbol.getInstrument().getExchange()) || exchange.contains("ALL"))
                && instrumentTypes.contains(symbol.getAssetType())
                && !filteredSymbolIds.contains(symbol.getSymbolId())
                && !ServerApi.Instance.getRepositoryManager().getDataCache().getExcludedSymbolIds()
                        .contains(symbol.getSymbolId())
                && (searchText.isEmpty()
                        || StringsKt.contains(symbol.getBracketedName(), searchText, true)
                        || StringsKt.contains(symbol.getDisplayName(), searchText, true));
    }
}
