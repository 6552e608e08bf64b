package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 111.
 */
public final class Level2Update extends Message {

    public Level2Update() {
        setMessageType(111);
    }

    public final Long getSymbolId() {
        return getFieldValue(FieldId.FIELD_SYMBOL_ID);
    }

    private List<Level2Entry> asks;

    public final List<Level2Entry> getAsks() {
        return asks;
    }

    private List<Level2Entry> bids;

    public final List<Level2Entry> getBids() {
        return bids;
    }

    public final void setInstrumentIndex(int value) {
        setFieldValue(FieldId.FIELD_INSTRUMENT_INDEX, value);
    }

    /** The instrument the depth belongs to (its symbol id as an int key). */
    public final Integer getInstrumentKey() {
        Long id = getSymbolId();
        return id == null ? null : id.intValue();
    }
}
