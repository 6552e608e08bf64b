/*
 * Orders products by symbol name for the notifications list by casting each element to OrderFilter
 * and comparing names.
 */
package com.lorrerel.view.main.settings2;

import kotlin.comparisons.ComparisonsKt;

import com.lorrerel.profinanceapi.trading.OrderFilter;

import java.util.Comparator;

public final class ProductNameComparator<T> implements Comparator<T> {
    public ProductNameComparator() {
    }

    @Override
    public final int compare(T first, T second) {
        // Kotlin's compareValues places a null name before any non-null one, and an element that
        // is not an OrderFilter fails the cast.
        return ComparisonsKt.compareValues((Comparable) ((OrderFilter) first).getSymbolName(), (Comparable) ((OrderFilter) second).getSymbolName());
    }
}
