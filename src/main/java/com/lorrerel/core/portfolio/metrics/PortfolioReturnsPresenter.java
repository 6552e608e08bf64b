/*
 * Turns PriceSnapshot data into rows for a two-level returns table. Each main row holds date and
 * portfolio-return cells plus one nested asset row per position, with name and return cells and a
 * colour. Cell contents come from PortfolioRowFactory, keyed by PortfolioColumn. The same enum
 * supplies titles and comparators, and the two fixed column lists give the index space that the
 * comparator and title getters share with row building.
 */
package com.lorrerel.core.portfolio.metrics;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.AssetReturnRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.cells.PortfolioReturnRow;
import com.lorrerel.profinanceapi.trading.PriceSnapshot;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.utils.AssetColorResolver;
import com.lorrerel.utils.enums.SortDirection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class PortfolioReturnsPresenter {
    private final List<PortfolioColumn> assetColumns;
    private final Context context;
    private final List<PortfolioColumn> mainColumns;
    private final PortfolioRowFactory returnsMaker;

    public PortfolioReturnsPresenter(Context context, PortfolioRowFactory portfolioReturnsMaker) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(portfolioReturnsMaker, "portfolioReturnsMaker");
        this.context = context;
        this.returnsMaker = portfolioReturnsMaker;
        // Only main-level constants belong here: buildPortfolioRow returns a blank, untitled cell
        // for asset-level columns, and getMainComparator falls back to price order for them.
        this.mainColumns = CollectionsKt.listOf(PortfolioColumn.DATE, PortfolioColumn.PORTFOLIO_RETURN);
        this.assetColumns = CollectionsKt.listOf(PortfolioColumn.SYMBOL_NAME, PortfolioColumn.RETURN);
    }

    public final PortfolioReturnRow buildReturnRow(PriceSnapshot returnData) {
        Intrinsics.checkNotNullParameter(returnData, "returnData");
        // These cells are never null, because the factory returns an InfoRow from every branch.
        OrderField buildPortfolioRow = this.returnsMaker.buildPortfolioRow(this.mainColumns.get(0), returnData);
        OrderField buildPortfolioRow2 = this.returnsMaker.buildPortfolioRow(this.mainColumns.get(1), returnData);
        // Asset rows follow the iteration order of positions; no positions give an empty nested
        // list.
        Iterable<Quote> positions = returnData.getPositions();
        Collection<AssetReturnRow> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
        Iterator it = positions.iterator();
        while (it.hasNext()) {
            Quote quote = (Quote) it.next();
            // Each asset row keeps its quote, and that quote's price and security are what the
            // asset comparators read when sorting.
            arrayList.add(new AssetReturnRow(this.returnsMaker.buildInstrumentRow(this.assetColumns.get(0), quote), this.returnsMaker.buildInstrumentRow(this.assetColumns.get(1), quote), AssetColorResolver.INSTANCE.getAssetColor(this.context, quote.getInstrument()), quote));
        }
        // The nested list is a mutable copy, so callers can sort it in place with
        // getAssetComparator.
        return new PortfolioReturnRow(returnData, buildPortfolioRow, buildPortfolioRow2, CollectionsKt.toMutableList(arrayList));
    }

    /**
     * Index 0 sorts by date and 1 by portfolio return; any other index throws
     * IndexOutOfBoundsException.
     */
    public final Comparator<PortfolioReturnRow> getMainComparator(int rowIndex, SortDirection sortDirectionType) {
        Intrinsics.checkNotNullParameter(sortDirectionType, "sortDirectionType");
        return this.mainColumns.get(rowIndex).getMainComparator(sortDirectionType);
    }

    /**
     * Titles come back in mainColumns order, so title i matches getMainComparator(i).
     */
    public final List<String> getMainTitles() {
        Collection<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.mainColumns, 10));
        Iterator it = this.mainColumns.iterator();
        while (it.hasNext()) {
            arrayList.add(ResourceStrings.instance.getString(((PortfolioColumn) it.next()).getStrResId()));
        }
        return (List) arrayList;
    }

    /**
     * Index 0 sorts by name and 1 by return; any other index throws IndexOutOfBoundsException.
     */
    public final Comparator<AssetReturnRow> getAssetComparator(int rowIndex, SortDirection sortDirectionType) {
        Intrinsics.checkNotNullParameter(sortDirectionType, "sortDirectionType");
        return this.assetColumns.get(rowIndex).getAssetComparator(sortDirectionType);
    }

    /**
     * Titles come back in assetColumns order, matching getAssetComparator indices.
     */
    public final List<String> getAssetTitles() {
        Collection<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.assetColumns, 10));
        Iterator it = this.assetColumns.iterator();
        while (it.hasNext()) {
            arrayList.add(ResourceStrings.instance.getString(((PortfolioColumn) it.next()).getStrResId()));
        }
        return (List) arrayList;
    }
}
