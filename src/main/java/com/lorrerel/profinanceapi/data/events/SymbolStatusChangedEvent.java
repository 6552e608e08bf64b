package com.lorrerel.profinanceapi.data.events;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;

/**
 * A symbol's trading status changed (e.g. halted, open again).
 */
public final class SymbolStatusChangedEvent {
    private final SymbolId symbol;

    public SymbolStatusChangedEvent(SymbolId symbol) {
        this.symbol = symbol;
    }

    public final SymbolId getSymbol() {
        return symbol;
    }
}
