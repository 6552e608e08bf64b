package com.lorrerel.profinanceapi.utils.common;

import java.util.Locale;

/**
 * A symbol's name as it is compared and looked up: trimmed and upper case.
 */
public final class SymbolUtils {
    private SymbolUtils() {
    }

    public static String normalizeSymbol(String symbol) {
        return symbol.trim().toUpperCase(Locale.ROOT);
    }
}
