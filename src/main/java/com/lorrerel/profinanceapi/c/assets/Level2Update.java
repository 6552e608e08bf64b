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

    /** The ask levels: as set, else the message's price level elements (63) of the ask side. */
    public final List<Level2Entry> getAsks() {
        if (asks == null) {
            asks = levels(Level2Entry.SELL);
        }
        return asks;
    }

    private List<Level2Entry> bids;

    public final List<Level2Entry> getBids() {
        if (bids == null) {
            bids = levels(Level2Entry.BUY);
        }
        return bids;
    }

    private List<Level2Entry> levels(int side) {
        List<Level2Entry> levels = new java.util.ArrayList<>();
        for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
            if (element.getMessageType() == 63) {
                Level2Entry level = new Level2Entry();
                level.copyFrom(element);
                level.setSymbolId(getSymbolId());
                if (level.getSide() == side) levels.add(level);
            }
        }
        return levels;
    }

    public final void setInstrumentIndex(int value) {
        setFieldValue(FieldId.FIELD_INSTRUMENT_INDEX, value);
    }

    /** The route the depth comes from: the reference cache relates it to the routes that show it. */
    public final Integer getInstrumentKey() {
        return getFieldValue(FieldId.FIELD_ROUTE_ID);
    }
}
