package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 103.
 */
public final class HistoryItem extends Message {

    public HistoryItem() {
        setMessageType(103);
    }

    public final Long getSymbolId() {
        return getFieldValue(FieldId.FIELD_SYMBOL_ID);
    }

    public final Double getSize() {
        return getFieldValue(FieldId.FIELD_SIZE);
    }

    public final Double getPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    public final Integer getPrecision() {
        return getFieldValue(FieldId.FIELD_PRECISION);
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
