package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.core.cells.PortfolioGrowsRow;

import java.util.Comparator;

/**
 * Sorts the portfolio growth rows with the largest balance first.
 */
public final class BalanceDescendingComparator<T extends PortfolioGrowsRow> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return Double.compare(second.getData().getValue(), first.getData().getValue());
    }
}
