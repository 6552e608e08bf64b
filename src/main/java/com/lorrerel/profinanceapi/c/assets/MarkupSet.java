/*
 * Holds one markup plan: its id, description, counter account id, markups keyed by instrument id
 * and by asset type id, and a default markup. getMarkup resolves a symbol's markup by trying those
 * three sources in turn.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.trading.Markup;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Markup plan (group 27 entries), built by PositionFactory: markups by instrument, by asset type and a default.
 */
public final class MarkupSet extends Message {
    private int id;
    private String description;
    private Integer counterAccountId;
    /**
     * LinkedHashMap keeps insertion order. There is no setter for either map, so callers fill the
     * live map that the getter returns.
     */
    private Map<Integer, Markup> instrumentMarkups = new LinkedHashMap<>();
    private Map<Integer, Markup> assetTypeMarkups = new LinkedHashMap<>();
    private Markup defaultMarkup;

    public MarkupSet() {
        setMessageType(513);
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final Integer getCounterAccountId() {
        return counterAccountId;
    }

    public final void setCounterAccountId(Integer counterAccountId) {
        this.counterAccountId = counterAccountId;
    }

    public final Map<Integer, Markup> getInstrumentMarkups() {
        return instrumentMarkups;
    }

    public final Map<Integer, Markup> getAssetTypeMarkups() {
        return assetTypeMarkups;
    }

    public final Markup getDefaultMarkup() {
        return defaultMarkup;
    }

    public final void setDefaultMarkup(Markup defaultMarkup) {
        this.defaultMarkup = defaultMarkup;
    }

    /** The markup of the symbol's instrument, else of its asset type, else the default. */
    public final Markup getMarkup(SymbolInfo symbol) {
        Integer instrumentId = symbol.getInstrument().getInstrumentId();
        // A null instrument id skips the instrument map. For example, an instrument 7 with no
        // entry and an asset type 3 that has a mapping gives the type 3 markup.
        Markup markup = instrumentId == null ? null : instrumentMarkups.get(instrumentId);
        if (markup == null) {
            markup = assetTypeMarkups.get(symbol.getInstrument().getTypeId());
        }
        // If the default is also unset, the result is null. A null symbol throws
        // NullPointerException at the first line.
        return markup != null ? markup : defaultMarkup;
    }
}
