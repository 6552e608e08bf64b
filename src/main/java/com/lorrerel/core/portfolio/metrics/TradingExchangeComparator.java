/*
 * Orders portfolio rows by the exchange name of the security's instrument.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TradingExchangeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Instrument instrument;
        SymbolInfo security = ((Quote) first).getSecurity();
        String secondExchange = null;
        String exchange = (security == null || (instrument = security.getInstrument()) == null) ? null : instrument.getExchange();
        SymbolInfo security2 = ((Quote) second).getSecurity();
        if (security2 != null) {
            Instrument instrument2 = security2.getInstrument();
            if (instrument2 != null) {
                secondExchange = instrument2.getExchange();
            }
        }
        // A missing security, instrument or exchange compares as null and sorts first. Unlike the
        // exchange cell, forex symbols and empty names are compared as they are, and an empty name
        // sorts before any non-empty one.
        return ComparisonsKt.compareValues((Comparable) exchange, (Comparable) secondExchange);
    }
}
