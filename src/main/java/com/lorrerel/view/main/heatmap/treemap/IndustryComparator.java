package com.lorrerel.view.main.heatmap.treemap;

import java.util.Comparator;

/**
 * Larger weight first, so the squarified layout places the biggest cells first.
 */
final class IndustryComparator implements Comparator<IndustryGroup> {
    @Override
    public int compare(IndustryGroup o1, IndustryGroup o2) {
        return Double.compare(o2.getWeight(), o1.getWeight());
    }
}
