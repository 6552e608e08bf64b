package com.lorrerel.profinanceapi.model.data;

import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.UnfixType;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the symbols a session's cache holds, as the lookup's search does before it adds the
 * rest of the cache: by name, instrument type and exchange.
 */
public final class SymbolRepository {
    private SymbolRepository() {
    }

    /**
     * The cached symbols whose name contains the text (case ignored), of one of the types (none
     * given: any) and on one of the exchanges (none, or only "": any). The unfix type names how the
     * server groups continuous contracts; the cache holds them already resolved.
     */
    public static List<SymbolInfo> searchSymbols(DataCache cache, UnfixType unfixType, String text,
            List<? extends AssetClass> instrumentTypes, List<String> exchanges) {
        String needle = text == null ? "" : text.toUpperCase(Locale.ROOT);
        boolean anyExchange = exchanges.isEmpty() || (exchanges.size() == 1 && exchanges.get(0).isEmpty());
        List<SymbolInfo> found = new ArrayList<>();
        for (SymbolInfo symbol : cache.getSymbolMap().values()) {
            if (!needle.isEmpty() && !symbol.getBracketedName().toUpperCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            if (!instrumentTypes.isEmpty() && !instrumentTypes.contains(symbol.getAssetType())) {
                continue;
            }
            if (!anyExchange && !exchanges.contains(symbol.getInstrument().getExchange())) {
                continue;
            }
            found.add(symbol);
        }
        return found;
    }
}
