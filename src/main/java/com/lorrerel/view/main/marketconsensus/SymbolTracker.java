/*
 * Checks whether a symbol's info is in the ServerApi executor cache and, when it is not, asks the
 * account service for that instrument at most once per tracker instance. Entries are only ever
 * added to the requested set, never removed.
 */
package com.lorrerel.view.main.marketconsensus;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.InstrumentManager;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SymbolTracker {

    private final Set<SymbolId> requestedSymbols = new LinkedHashSet();

    // Requests a missing symbol once; true only when its info is already cached
    public final boolean trackSymbol(SymbolId symbolID) {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getSymbols().get(symbolID);
        if (symbolInfo == null && !requestedSymbols.contains(symbolID)) {
            requestedSymbols.add(symbolID);
            // The symbol id is narrowed with an int cast for the request call.
            ServerApi.Instance.getAccountService().requestInstrument(null, (int) symbolID.getSymbolId());
        }
        return symbolInfo != null;
    }
}
