package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.core.cells.PortfolioGrowsRow;

import java.util.Comparator;

/**
 * Sorts the portfolio growth rows with the oldest first.
 */
public final class DateAscendingComparator<T extends PortfolioGrowsRow> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return Long.compare(first.getData().getTimestamp(), second.getData().getTimestamp());
    }
}
