/*
 * Turns a Quote into display rows for one portfolio asset: a three-cell summary row and a list of
 * detail rows. Every cell comes from the injected row mapper, keyed by a
 * PortfolioPerformanceColumn. The summary column list is fixed in the constructor, and the index
 * getters read the same list, so index 0, 1 and 2 mean the same column everywhere. Detail rows
 * leave out columns the mapper returns null for, and the remaining rows get grid spans from a
 * column count read from resources once.
 */
package com.lorrerel.core.portfolio.metrics;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.AssetSummaryRow;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.utils.AssetColorResolver;
import com.lorrerel.utils.GridSpanHelper;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PortfolioAssetPresenter {
    private final PortfolioPerformanceRowMapper assetMaker;
    /**
     * Read once from an integer resource in the constructor; being final, it keeps that value for
     * the presenter's lifetime.
     */
    private final int columnCount;
    private final Context context;
    private final List<PortfolioPerformanceColumn> detailColumns;
    private final List<PortfolioPerformanceColumn> summaryColumns;

    public PortfolioAssetPresenter(Context context, PortfolioPerformanceRowMapper portfolioAssetMaker) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(portfolioAssetMaker, "portfolioAssetMaker");
        this.context = context;
        this.assetMaker = portfolioAssetMaker;
        this.columnCount = this.context.getResources().getInteger(R.integer.chart_grid_field_column_count);
        // The order here matters: buildSummaryRow passes positions 0, 1 and 2 into AssetSummaryRow
        // in that order, and getSummaryColumn and getSummaryTitle use the same indices.
        this.summaryColumns = CollectionsKt.listOf(PortfolioPerformanceColumn.ASSET_NAME, PortfolioPerformanceColumn.ASSET_VALUE_IN_PORTFOLIO, PortfolioPerformanceColumn.DESCRIPTION);
        this.detailColumns = CollectionsKt.listOf(PortfolioPerformanceColumn.ASSET_SYMBOL_TYPE, PortfolioPerformanceColumn.ASSET_TRADING_EXCHANGE, PortfolioPerformanceColumn.ASSET_TARGET_ALLOCATION, PortfolioPerformanceColumn.ASSET_CURRENT_PRICE, PortfolioPerformanceColumn.ASSET_QUANTITY, PortfolioPerformanceColumn.ASSET_ALLOCATION_IN_PORTFOLIO);
    }

    public final AssetSummaryRow buildSummaryRow(Quote portfolioInstrument) {
        Intrinsics.checkNotNullParameter(portfolioInstrument, "portfolioInstrument");
        OrderField createRow = this.assetMaker.createRow(this.summaryColumns.get(0), portfolioInstrument);
        // A null from the mapper is replaced by a blank InfoRow, so all three summary cells passed
        // to AssetSummaryRow are non-null.
        if (createRow == null) {
            createRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        }
        OrderField createRow2 = this.assetMaker.createRow(this.summaryColumns.get(1), portfolioInstrument);
        if (createRow2 == null) {
            createRow2 = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        }
        OrderField createRow3 = this.assetMaker.createRow(this.summaryColumns.get(2), portfolioInstrument);
        if (createRow3 == null) {
            createRow3 = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        }
        // The row colour is resolved from the quote's instrument, not from any cell.
        return new AssetSummaryRow(portfolioInstrument, createRow, createRow2, createRow3, AssetColorResolver.INSTANCE.getAssetColor(this.context, portfolioInstrument.getInstrument()));
    }

    /**
     * Valid indices are 0 to 2; any other index makes List.get throw IndexOutOfBoundsException.
     */
    public final PortfolioPerformanceColumn getSummaryColumn(int rowIndex) {
        return this.summaryColumns.get(rowIndex);
    }

    public final String getSummaryTitle(int rowIndex) {
        return ResourceStrings.instance.getString(this.summaryColumns.get(rowIndex).getStrResId());
    }

    /**
     * Unlike the summary row, a null from the mapper is dropped instead of filled in, so the
     * result can hold anywhere from zero to six rows, in detailColumns order.
     */
    public final List<OrderField> buildDetailRows(Quote portfolioInstrument) {
        Intrinsics.checkNotNullParameter(portfolioInstrument, "portfolioInstrument");
        Collection<OrderField> arrayList = new ArrayList<>();
        Iterator it = this.detailColumns.iterator();
        while (it.hasNext()) {
            OrderField createRow = this.assetMaker.createRow((PortfolioPerformanceColumn) it.next(), portfolioInstrument);
            if (createRow != null) {
                arrayList.add(createRow);
            }
        }
        List<OrderField> rows = CollectionsKt.toMutableList(arrayList);
        // Runs after filtering, so spans are worked out only over the rows that will actually be
        // shown, using the resource column count.
        GridSpanHelper.instance.applySpans(rows, this.columnCount);
        return rows;
    }
}
