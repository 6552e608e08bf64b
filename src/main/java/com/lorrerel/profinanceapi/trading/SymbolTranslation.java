/*
 * Pairs a name with a description, both fixed at construction. Null values are kept as given.
 */
package com.lorrerel.profinanceapi.trading;

/**
 * A symbol's name and description in one language.
 */
public final class SymbolTranslation {
    private final String name;
    private final String description;

    public SymbolTranslation(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }
}
