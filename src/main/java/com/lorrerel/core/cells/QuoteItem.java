package com.lorrerel.core.cells;

import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.List;

/**
 * One watchlist line: the symbol, its description cell and the cells of the chosen columns.
 */
public final class QuoteItem {
    private final SymbolInfo symbol;
    private final InfoRow secondaryRow;
    private final List<InfoRow> rows;

    public QuoteItem(SymbolInfo symbol, InfoRow secondaryRow, List<InfoRow> rows) {
        this.symbol = symbol;
        this.secondaryRow = secondaryRow;
        this.rows = rows;
    }

    public final SymbolInfo getSymbol() {
        return this.symbol;
    }

    public final InfoRow getSecondaryRow() {
        return this.secondaryRow;
    }

    public final List<InfoRow> getRows() {
        return this.rows;
    }
}
