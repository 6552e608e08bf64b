package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 102.
 */
public final class Level2Entry extends Message {
    public static final Companion Companion = new Companion();
    /** A depth level's side as the depth rows and their orders carry it (Companion's bid and ask). */
    public static final int BUY = 0;
    public static final int SELL = 1;

    /** The sides of a depth level: bid 0, ask 1. */
    public static final class Companion {
        private Companion() {
        }

        public final Byte getBid() {
            return (byte) 0;
        }

        public final Byte getAsk() {
            return (byte) 1;
        }
    }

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

    /** The instrument the level belongs to (its symbol id as an int key). */
    public final Integer getInstrumentKey() {
        Long id = getSymbolId();
        return id == null ? null : id.intValue();
    }

    public final void setSide(Byte side) {
        setFieldValue(FieldId.FIELD_SIDE, side);
    }
}
