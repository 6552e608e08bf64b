/*
 * Orders chart items by their numeric id, smallest first, so cached links come out in a stable
 * order; each argument must be a ChartItem or the cast fails.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.core.trading.links.ChartItem;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ExternalLinkIdComparator<T> implements Comparator<T> {
    @Override 
    public final int compare(Object lhs, Object rhs) {
      return ComparisonsKt.compareValues((Comparable) Long.valueOf(((ChartItem) lhs).getId()), (Comparable) Long.valueOf(((ChartItem) rhs).getId()));
    }
}
