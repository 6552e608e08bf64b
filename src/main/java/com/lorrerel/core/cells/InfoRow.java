package com.lorrerel.core.cells;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A single title/value row. The callers build it with the Kotlin default-argument constructor:
 * each set bit of the mask takes that parameter's default (null, 0; -1 for the value colour, which
 * means none chosen yet) instead of the argument.
 */
public class InfoRow extends OrderField {

    public InfoRow(String title, String value, int titleId, int valueId, int valueColor,
                   String hint, String tooltip, int tooltipId, Object data) {
        super(title, value, titleId, valueId, valueColor, hint, tooltip, tooltipId, data);
    }

    public InfoRow(String title, String value, int titleId, int valueId, int valueColor,
                   String hint, String tooltip, int tooltipId, Object data, int mask,
                   DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : value,
                (mask & 4) != 0 ? 0 : titleId, (mask & 8) != 0 ? 0 : valueId,
                (mask & 16) != 0 ? -1 : valueColor, (mask & 32) != 0 ? null : hint,
                (mask & 64) != 0 ? null : tooltip, (mask & 128) != 0 ? 0 : tooltipId,
                (mask & 256) != 0 ? null : data);
    }

    public InfoRow(String title, String value) {
        this(title, value, 0, 0, -1, null, null, 0, null);
    }

    public InfoRow() {
        this(null, null);
    }

    @Override
    public void addTo(List<? super InfoRow> rows) {
        rows.add(this);
    }
}
