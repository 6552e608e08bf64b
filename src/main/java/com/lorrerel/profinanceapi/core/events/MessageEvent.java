package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.c.assets.ResponseMessage;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

/**
 * MessageEvent: the server answered a market data subscription of a symbol (its rule is stored).
 */
public final class MessageEvent {
    private final SymbolId symbolId;
    private final ResponseMessage message;

    public MessageEvent(SymbolId symbolId, ResponseMessage message) {
        this.symbolId = symbolId;
        this.message = message;
    }

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    public final ResponseMessage getMessage() {
        return message;
    }
}
