/*
 * Orders exchange names by natural string order, with null sorting before any name, via Kotlin
 * compareValues.
 */
package com.lorrerel.investing.ui.exchangefilter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ExchangeNameComparator implements Comparator<String> {
    @Override
    public final int compare(String first, String second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
