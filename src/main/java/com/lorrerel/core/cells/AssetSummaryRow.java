/*
 * Holds a portfolio asset's quote together with the three cells and the colour its summary line is
 * drawn with. Every field is set once in the constructor and is only read afterwards through the
 * getters.
 */
package com.lorrerel.core.cells;

import com.lorrerel.profinanceapi.trading.Quote;

/**
 * The summary line of a portfolio asset: the quote, its three summary cells and its colour.
 */
public final class AssetSummaryRow {
    private final Quote quote;
    private final OrderField firstRow;
    private final OrderField secondRow;
    private final OrderField thirdRow;
    /**
     * The colour is a plain int, stored as given without any check of its range.
     */
    private final int color;

    public AssetSummaryRow(Quote quote, OrderField firstRow, OrderField secondRow, OrderField thirdRow, int color) {
        this.quote = quote;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.color = color;
    }

    public final Quote getQuote() {
        return this.quote;
    }

    public final OrderField getFirstRow() {
        return this.firstRow;
    }

    public final OrderField getSecondRow() {
        return this.secondRow;
    }

    public final OrderField getThirdRow() {
        return this.thirdRow;
    }

    public final int getColor() {
        return this.color;
    }
}
