package com.lorrerel.view.main.heatmap.treemap;

import java.util.Comparator;

/**
 * Larger weight first, so the squarified layout places the biggest cells first.
 */
final class SectorComparator implements Comparator<SectorGroup> {
    @Override
    public int compare(SectorGroup o1, SectorGroup o2) {
        return Double.compare(o2.getWeight(), o1.getWeight());
    }
}
