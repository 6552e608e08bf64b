/*
 * Orders portfolio rows by the current price of their position detail.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.Quote;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class CurrentPriceComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Position position = ((Quote) first).getDetail();
        Double secondPrice = null;
        Double firstPrice = position != null ? Double.valueOf(position.getCurrentPrice()) : null;
        Position position2 = ((Quote) second).getDetail();
        if (position2 != null) {
            secondPrice = position2.getCurrentPrice();
        }
        // A row without a position detail has a null price and sorts before every priced row; two
        // such rows compare equal.
        return ComparisonsKt.compareValues(firstPrice, secondPrice);
    }
}
