package com.lorrerel.core.cells;

import com.lorrerel.core.symbol.cells.InfoCell;

/**
 * A detail (totals) row of the order panels, holding its cell.
 */
public final class DetailRow {
    private final InfoCell field;

    public DetailRow(InfoCell field) {
        this.field = field;
    }

    public final InfoCell getField() {
        return this.field;
    }
}
