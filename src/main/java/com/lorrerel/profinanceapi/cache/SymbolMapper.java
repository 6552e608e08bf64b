package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SymbolMapper extends Lambda<SymbolId> implements Function1<SymbolInfo, SymbolId> {
    public static final SymbolMapper INSTANCE = new SymbolMapper();

    SymbolMapper() {
        super(1);
    }

    /**
     * Builds the id with true and the instrument's source id. Ids built from linked instrument ids
     * in handleResponse use false and 0 instead.
     */
    public final SymbolId toSymbolId(SymbolInfo symbolInfo) {
        return new SymbolId(symbolInfo.getSymbolId().getRouteId(), symbolInfo.getSymbolId().getInstrumentId(), true, symbolInfo.getInstrument().getSourceId());
    }

    @Override
    public SymbolId invoke(SymbolInfo symbolInfo) {
        return toSymbolId(symbolInfo);
    }
}
