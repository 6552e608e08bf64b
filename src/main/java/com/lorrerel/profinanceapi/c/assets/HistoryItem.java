package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 103.
 */
public final class HistoryItem extends Message {

    public HistoryItem() {
        setMessageType(103);
    }

    /** The traded symbol: route id and instrument id. */
    public final SymbolId getSymbolId() {
        return new SymbolId(getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue(),
                getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, (Number) 0).longValue());
    }

    public final Double getSize() {
        return getFieldValue(FieldId.FIELD_SIZE);
    }

    public final Double getPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    public final Short getPrecision() {
        Number value = getFieldValue(FieldId.FIELD_PRECISION);
        return value == null ? null : value.shortValue();
    }

    public final Long getTradeCount() {
        return getFieldValue(FieldId.FIELD_TRADE_COUNT);
    }

    public final Long getLastUpdateTime() {
        return getFieldValue(FieldId.FIELD_LAST_UPDATE_TIME);
    }

    public final Short getSectorName() {
        return getFieldValue(FieldId.FIELD_SECTOR_NAME);
    }
}
