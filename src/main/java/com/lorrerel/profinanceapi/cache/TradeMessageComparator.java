/*
 * Sorts dividend entries by amount, largest first, by swapping the operands; with Kotlin's
 * compareValues, entries with a null amount go last.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.fix.messages.DividendEntry;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TradeMessageComparator<T> implements Comparator<T> {
    @Override 
    public final int compare(Object lhs, Object rhs) {
      return ComparisonsKt.compareValues((Comparable) ((DividendEntry) rhs).getAmount(), (Comparable) ((DividendEntry) lhs).getAmount());
    }
}
