/*
 * Holds a price level set's id, name and string-to-string values, all given at construction.
 * getKey returns the same id as getId.
 */
package com.lorrerel.profinanceapi.trading;

import java.util.Map;

/**
 * A named set of price level values of an instrument type.
 */
public final class PriceLevel {
    private long id;
    private Map<String, String> values;
    private String name;

    public final long getId() {
        return id;
    }

    public final Map<String, String> getValues() {
        return values;
    }

    public final String getName() {
        return name;
    }

    public PriceLevel(long id, Map<String, String> values, String name) {
        this.id = id;
        // The map is kept as passed, so its owner's later changes show here.
        this.values = values;
        this.name = name;
    }

    public final long getKey() {
        return getId();
    }
}
