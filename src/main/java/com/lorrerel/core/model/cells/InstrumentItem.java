package com.lorrerel.core.model.cells;

/**
 * A row naming an instrument in a panel of fields (e.g. the symbol a margin panel is about).
 */
public class InstrumentItem {
    private final String name;

    public InstrumentItem(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
