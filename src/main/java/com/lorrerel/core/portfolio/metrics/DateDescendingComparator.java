package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.core.cells.PortfolioGrowsRow;

import java.util.Comparator;

/**
 * Sorts the portfolio growth rows with the newest first.
 */
public final class DateDescendingComparator<T extends PortfolioGrowsRow> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return Long.compare(second.getData().getTimestamp(), first.getData().getTimestamp());
    }
}
