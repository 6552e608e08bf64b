package com.lorrerel.core.cells;

import com.lorrerel.profinanceapi.trading.Quote;

/**
 * One asset under a portfolio return: its two cells, its colour and the quote it is sorted by.
 */
public final class AssetReturnRow {
    private final OrderField firstRow;
    private final OrderField secondRow;
    private final int color;
    private final Quote quote;

    public AssetReturnRow(OrderField firstRow, OrderField secondRow, int color, Quote quote) {
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.color = color;
        this.quote = quote;
    }

    public final OrderField getFirstRow() {
        return this.firstRow;
    }

    public final OrderField getSecondRow() {
        return this.secondRow;
    }

    public final int getColor() {
        return this.color;
    }

    public final Quote getQuote() {
        return this.quote;
    }
}
