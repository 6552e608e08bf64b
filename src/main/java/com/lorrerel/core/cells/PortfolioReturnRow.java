package com.lorrerel.core.cells;

import com.lorrerel.profinanceapi.trading.PriceSnapshot;

import java.util.List;

/**
 * One period of the portfolio returns table: the portfolio's return with its two cells, and the
 * return of each asset under it.
 */
public final class PortfolioReturnRow {
    private final PriceSnapshot returnData;
    private final OrderField firstRow;
    private final OrderField secondRow;
    private final List<AssetReturnRow> assets;

    public PortfolioReturnRow(PriceSnapshot returnData, OrderField firstRow, OrderField secondRow, List<AssetReturnRow> assets) {
        this.returnData = returnData;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.assets = assets;
    }

    public final PriceSnapshot getReturnData() {
        return this.returnData;
    }

    public final OrderField getFirstRow() {
        return this.firstRow;
    }

    public final OrderField getSecondRow() {
        return this.secondRow;
    }

    public final List<AssetReturnRow> getAssets() {
        return this.assets;
    }
}
