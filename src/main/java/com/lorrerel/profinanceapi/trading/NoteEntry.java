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

    private Map items;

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
}
