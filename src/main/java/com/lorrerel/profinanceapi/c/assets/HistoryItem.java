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

    /** A time and sales row of the given symbol, filled in through the setters below. */
    public HistoryItem(SymbolId symbolId) {
        this();
        setFieldValue(FieldId.FIELD_ROUTE_ID, symbolId.getRouteId());
        setFieldValue(FieldId.FIELD_SYMBOL_ID, symbolId.getInstrumentId());
    }

    /** The trade's time: its last update time. */
    public final Long getTime() {
        return getLastUpdateTime();
    }

    public final void setTime(Long time) {
        setFieldValue(FieldId.FIELD_LAST_UPDATE_TIME, time);
    }

    /** The traded volume: the size, shown as the amount in the time and sales list. */
    public final Double getVolume() {
        return getSize();
    }

    public final void setVolume(Double volume) {
        setFieldValue(FieldId.FIELD_SIZE, volume);
    }

    public final Double getAmount() {
        return getSize();
    }

    public final void setPrice(Double price) {
        setFieldValue(FieldId.FIELD_PRICE, price);
    }

    /** The trade's side. */
    public final Number getType() {
        return getFieldValue(FieldId.FIELD_SIDE);
    }

    public final void setType(Number type) {
        setFieldValue(FieldId.FIELD_SIDE, type);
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
