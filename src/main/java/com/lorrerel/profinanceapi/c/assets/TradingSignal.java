package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 667.
 */
public final class TradingSignal extends Message {

    public TradingSignal() {
        setMessageType(667);
    }

    /** The trading idea this signal carries. */
    public final long getIdeaId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ID, (Number) 0).longValue();
    }

    /** When the idea was published. */
    public final Long getDate() {
        return getFieldValue(FieldId.FIELD_DATE);
    }

    /** The idea's symbol: route id and instrument id. */
    public final SymbolId getSymbolId() {
        return new SymbolId(getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue(),
                getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, (Number) 0).longValue());
    }
}
