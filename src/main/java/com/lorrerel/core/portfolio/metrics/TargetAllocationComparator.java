/*
 * Orders portfolio rows by the raw quote price.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.profinanceapi.trading.Quote;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TargetAllocationComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Double.compareTo places NaN after every number and equal to itself, so NaN rows sort
        // last in ascending order.
        return ComparisonsKt.compareValues(Double.valueOf(((Quote) first).getPrice()), Double.valueOf(((Quote) second).getPrice()));
    }
}
