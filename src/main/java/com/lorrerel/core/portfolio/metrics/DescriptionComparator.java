/*
 * Orders portfolio rows by the security's display name.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescriptionComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        SymbolInfo security = ((Quote) first).getSecurity();
        Comparable comparable = null;
        String displayName = security != null ? security.getDisplayName() : null;
        SymbolInfo security2 = ((Quote) second).getSecurity();
        if (security2 != null) {
            comparable = security2.getDisplayName();
        }
        // A row without a security compares as null and sorts first; the description cell shows an
        // empty string for it, and null still sorts before an empty name.
        return ComparisonsKt.compareValues((Comparable) displayName, comparable);
    }
}
