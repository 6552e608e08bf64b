/*
 * Collects symbols for a search by asking the symbol repository for matches, then appending every
 * symbol held in the data cache's symbol map.
 */
package com.lorrerel.investing.ui.search;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.data.SymbolRepository;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.UnfixType;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SymbolSearch {
    public final List<SymbolInfo> searchSymbols(String searchText, List<? extends AssetClass> instrumentTypes,
            List<String> exchanges) {
        // No selection or "ALL" is sent as a single empty exchange
        List<String> searchToExchange;
        if (exchanges.isEmpty()) {
            searchToExchange = CollectionsKt.listOf(new String[]{""});
        } else if (exchanges.contains("ALL")) {
            searchToExchange = CollectionsKt.listOf(new String[]{""});
        } else {
            searchToExchange = exchanges;
        }
        // A new list, so the caller receives one it can modify without touching either source
        // collection.
        List<SymbolInfo> listSymbolInfo = new ArrayList<>();
        listSymbolInfo.addAll(
                SymbolRepository.searchSymbols(
                        ServerApi.Instance.getRepositoryManager().getSymbolRepository(),
                        UnfixType.GROUP,
                        searchText,
                        instrumentTypes,
                        searchToExchange));

        // Cached symbols are appended unfiltered after the repository matches, ignoring search
        // text, types and exchanges; a symbol found in both sources appears twice.
        listSymbolInfo.addAll(
                ServerApi.Instance.getRepositoryManager().getDataCache().getSymbolMap().values());
        return listSymbolInfo;
    }
}
