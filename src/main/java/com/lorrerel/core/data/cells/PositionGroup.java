/*
 * Pairs one symbol with the positions held in it. The list is stored by reference, not copied, so
 * later changes the caller makes to it show through getPositions.
 */
package com.lorrerel.core.data.cells;

import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.List;

/**
 * The positions held in one symbol, shown together as one group row.
 */
public final class PositionGroup {
    private final SymbolInfo symbol;
    private final List<Position> positions;

    public PositionGroup(SymbolInfo symbol, List<Position> positions) {
        this.symbol = symbol;
        this.positions = positions;
    }

    public final SymbolInfo getSymbol() {
        return this.symbol;
    }

    public final List<Position> getPositions() {
        return this.positions;
    }
}
