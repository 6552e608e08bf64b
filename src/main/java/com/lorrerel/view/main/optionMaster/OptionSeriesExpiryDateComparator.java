/*
 * Orders OptionSeries by ascending date through compareValues, which puts null dates first; any
 * other object type throws ClassCastException on the cast.
 */
package com.lorrerel.view.main.optionMaster;

import kotlin.comparisons.ComparisonsKt;

import com.lorrerel.core.cells.OptionSeries;

import java.util.Comparator;

/**
 * Arguments go to ComparisonsKt.compareValues in call order, comparing OptionSeries dates.
 */
public final class OptionSeriesExpiryDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((Comparable) ((OptionSeries) obj).getDate(), (Comparable) ((OptionSeries) obj2).getDate());
    }
}
