package com.lorrerel.utils;

import com.lorrerel.core.cells.InfoRow;

import java.util.List;

/**
 * Lays info rows out over a grid of columns: the list is filled up with blank rows so that its
 * last grid row is complete, as the grid's dividers are drawn row by row.
 */
public final class GridSpanHelper {
    public static final GridSpanHelper instance = new GridSpanHelper();

    private GridSpanHelper() {
    }

    public final void applySpans(List<? super InfoRow> rows, int columnCount) {
        if (columnCount <= 1) {
            return;
        }
        while (rows.size() % columnCount != 0) {
            rows.add(new InfoRow());
        }
    }
}
