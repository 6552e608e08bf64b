package com.lorrerel.core.cells;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A server's colour theme as its theme file gives it (colour name to colour), saved per server
 * connection by ThemeSettings.
 */
public final class ColorScheme {
    private Map<String, String> colors = new LinkedHashMap<>();

    public final Map<String, String> getColors() {
        return colors;
    }
}
