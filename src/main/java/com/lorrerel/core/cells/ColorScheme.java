package com.lorrerel.core.cells;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A server's colour theme as its theme file gives it (colour name to colour), saved per server
 * connection by ThemeSettings.
 */
public final class ColorScheme {
    private Map<String, String> colors = new LinkedHashMap<>();
    /** The server theme this scheme was read from (the connection's theme id). */
    private String fileId;

    public final Map<String, String> getColors() {
        return colors;
    }

    public final String getFileId() {
        return fileId;
    }

    /** Marks the scheme as the file of the server's theme themeId, so a later check finds it current. */
    public final void normalizeFor(String themeId) {
        this.fileId = themeId;
    }
}
