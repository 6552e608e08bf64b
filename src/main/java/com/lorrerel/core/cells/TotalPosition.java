package com.lorrerel.core.cells;

import com.lorrerel.core.symbol.cells.InfoCell;

/**
 * The totals row under a position list, holding the total cell.
 */
public final class TotalPosition {
    private final InfoCell cell;

    public TotalPosition(InfoCell cell) {
        this.cell = cell;
    }

    public final InfoCell getCell() {
        return this.cell;
    }
}
