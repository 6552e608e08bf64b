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

    /** The idea's headline. */
    public final String getTitle() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TITLE, "");
    }

    /** The idea's text. */
    public final String getDescription() {
        return getUnnecessaryFieldValue(FieldId.FIELD_DESCRIPTION, "");
    }

    /** The author's comment, shown under the headline. */
    public final String getComment() {
        return getUnnecessaryFieldValue(FieldId.FIELD_COMMENT, "");
    }

    /** The entry price the idea proposes, or null. */
    public final Double getPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    /** The side the idea trades on (OrderSide's key): ASK buys, BID sells. */
    public final Number getSide() {
        return getFieldValue(FieldId.FIELD_SIDE);
    }

    /** When the idea expires, or null when it does not. */
    public final Long getExpirationDate() {
        return getFieldValue(FieldId.FIELD_EXPIRATION_DATE);
    }
}
