/*
 * Orders portfolio rows by the volume of their position detail.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.Quote;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class QuantityComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Position position = ((Quote) first).getDetail();
        Double volume = null;
        Double firstVolume = position != null ? position.getVolume() : null;
        Position position2 = ((Quote) second).getDetail();
        if (position2 != null) {
            volume = position2.getVolume();
        }
        // Rows without a detail compare as null and sort before any volume, although the quantity
        // cell shows a placeholder for them.
        return ComparisonsKt.compareValues(firstVolume, volume);
    }
}
