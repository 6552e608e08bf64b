package com.lorrerel.view.main.heatmap.treemap;

import java.util.Comparator;

/**
 * Larger weight first, so the squarified layout places the biggest cells first.
 */
final class StockComparator implements Comparator<StockItem> {
    @Override
    public int compare(StockItem o1, StockItem o2) {
        return Double.compare(o2.getWeight(), o1.getWeight());
    }
}
