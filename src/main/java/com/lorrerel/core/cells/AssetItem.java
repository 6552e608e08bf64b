package com.lorrerel.core.cells;

import com.lorrerel.profinanceapi.trading.SymbolInfo;

/**
 * One asset line of a portfolio metric: its name cell, its value cell and the symbol (none for
 * cash).
 */
public final class AssetItem {
    private final InfoRow title;
    private final InfoRow subtitle;
    private final SymbolInfo symbol;

    public AssetItem(InfoRow title, InfoRow subtitle, SymbolInfo symbol) {
        this.title = title;
        this.subtitle = subtitle;
        this.symbol = symbol;
    }

    public final InfoRow getTitle() {
        return this.title;
    }

    public final InfoRow getSubtitle() {
        return this.subtitle;
    }

    public final SymbolInfo getSymbol() {
        return this.symbol;
    }
}
