/*
 * Files SymbolPlanItem values by instrument id under a name and an id, with a fallback item.
 * Callers fill the map through getItems and set the default, then toMessage resolves one symbol's
 * item.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.fix.messages.SymbolPlanItem;
import java.util.Map;

/**
 * NoteEntry.
 */
public final class NoteEntry {

    private String name;

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * A raw map with no setter. The lookup boxes the id as an Integer, so keys stored as another
     * type, such as Long, never match.
     */
    private Map items = new java.util.HashMap();

    public final Map getItems() {
        return items;
    }

    private Long id;

    public final void setId(Long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    private SymbolPlanItem defaultValue;

    public final void setDefault(SymbolPlanItem defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The plan's item for the symbol: the one filed under its instrument id, else the default. */
    public final SymbolPlanItem toMessage(SymbolInfo symbolInfo) {
        Object item = symbolInfo.getInstrument() == null ? null : items.get(Integer.valueOf((int) symbolInfo.getInstrument().getId()));
        return item != null ? (SymbolPlanItem) item : defaultValue;
    }
}
