/*
 * Builds rows for the portfolio growth table from timestamped values, using two fixed columns:
 * date and then balance. The column list is a shared index space: positions 0 and 1 mean the same
 * column in buildGrowsRow, getComparator and getColumnTitles, so reordering the list changes
 * cells, sorting and titles together.
 */
package com.lorrerel.core.portfolio.metrics;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.PortfolioGrowsRow;
import com.lorrerel.profinanceapi.trading.TimestampedValue;
import com.lorrerel.utils.enums.SortDirection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class PortfolioGrowsPresenter {
    private final List<PortfolioSortKey> columns;
    private final PortfolioGrowthRowFactory growsMaker;

    public PortfolioGrowsPresenter(PortfolioGrowthRowFactory portfolioGrowsMaker) {
        Intrinsics.checkNotNullParameter(portfolioGrowsMaker, "portfolioGrowsMaker");
        this.growsMaker = portfolioGrowsMaker;
        this.columns = CollectionsKt.listOf(PortfolioSortKey.DATE, PortfolioSortKey.PORTFOLIO_BALANCE);
    }

    public final PortfolioGrowsRow buildGrowsRow(TimestampedValue growsData) {
        Intrinsics.checkNotNullParameter(growsData, "growsData");
        // Each cell comes from the factory for its column; whatever it returns, including null, is
        // passed straight into the row.
        return new PortfolioGrowsRow(growsData, this.growsMaker.createRow(this.columns.get(0), growsData), this.growsMaker.createRow(this.columns.get(1), growsData));
    }

    public final Comparator<PortfolioGrowsRow> getComparator(int rowIndex, SortDirection sortDirectionType) {
        Intrinsics.checkNotNullParameter(sortDirectionType, "sortDirectionType");
        // Valid indices are 0 and 1; any other index throws IndexOutOfBoundsException. How the
        // sort works is decided by PortfolioSortKey.
        return this.columns.get(rowIndex).getComparator(sortDirectionType);
    }

    public final List<String> getColumnTitles() {
        // Titles are looked up fresh on each call and come back in column order, matching the
        // comparator indices.
        Collection<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.columns, 10));
        Iterator it = this.columns.iterator();
        while (it.hasNext()) {
            arrayList.add(ResourceStrings.instance.getString(((PortfolioSortKey) it.next()).getStrResId()));
        }
        return (List) arrayList;
    }
}
