/*
 * Compares requests by time in reverse order; compareValues ranks null lowest, so requests without
 * a time sort last.
 */
package com.lorrerel.view.main.orders;

import com.lorrerel.profinanceapi.trading.ProductRequest;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders requests by time, newest first. */
public final class TimeComparator<T> implements Comparator{

    @Override
    public final int compare(Object first, Object second) {
        // For example, first at 10 and second at 20 returns a positive value, so second sorts
        // first.
        return ComparisonsKt.compareValues((Comparable)((ProductRequest)second).getTime(), (Comparable)((ProductRequest)first).getTime());
    }
}
