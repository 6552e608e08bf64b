package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 102.
 */
public final class Level2Entry extends Message {

    public Level2Entry() {
        setMessageType(102);
    }

    public final Byte getSide() {
        return getFieldValue(FieldId.FIELD_SIDE);
    }

    public final boolean isDeleted() {
        return getUnnecessaryFieldValue(FieldId.FIELD_DELETED, false);
    }

    public final String getKey() {
        return getFieldValue(FieldId.FIELD_KEY);
    }

    public final void setPrice(double value) {
        setFieldValue(FieldId.FIELD_PRICE, value);
    }

    public final void setDeleted(boolean value) {
        setFieldValue(FieldId.FIELD_DELETED, value);
    }

    public final void setKey(String value) {
        setFieldValue(FieldId.FIELD_KEY, value);
    }

    public final void setInstrumentIndex(int value) {
        setFieldValue(FieldId.FIELD_INSTRUMENT_INDEX, value);
    }

    public final Double getPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    public final Long getSymbolId() {
        return getFieldValue(FieldId.FIELD_SYMBOL_ID);
    }

    private long symbolId;

    public final void setSymbolId(long symbolId) {
        this.symbolId = symbolId;
    }

    private double size;

    public final double getSize() {
        return size;
    }

    public final void setSize(double size) {
        this.size = size;
    }
}
