package com.lorrerel.core.cells;

import com.lorrerel.profinanceapi.trading.TimestampedValue;

/**
 * One line of the portfolio growth table: the balance at a time, with its two cells (as the
 * table's columns are set). The comparators sort on the data, not on the text.
 */
public final class PortfolioGrowsRow {
    private final TimestampedValue data;
    private final OrderField firstRow;
    private final OrderField secondRow;

    public PortfolioGrowsRow(TimestampedValue data, OrderField firstRow, OrderField secondRow) {
        this.data = data;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
    }

    public final TimestampedValue getData() {
        return this.data;
    }

    public final OrderField getFirstRow() {
        return this.firstRow;
    }

    public final OrderField getSecondRow() {
        return this.secondRow;
    }
}
