/*
 * Orders portfolio rows by the security's bracketed name. When a row has no security or no
 * bracketed name, the cash title string resource is used instead, matching the text the name cell
 * displays.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AssetNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        String bracketedName;
        SymbolInfo security = ((Quote) first).getSecurity();
        Comparable comparable = (security == null || (bracketedName = security.getBracketedName()) == null) ? ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash) : bracketedName;
        String bracketedName2;
        SymbolInfo security2 = ((Quote) second).getSecurity();
        String secondName = (security2 == null || (bracketedName2 = security2.getBracketedName()) == null) ? ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash) : bracketedName2;
        // String ordering is case-sensitive by character code, so "B" sorts before "a"; neither
        // name can be null here.
        return ComparisonsKt.compareValues(comparable, (Comparable) secondName);
    }
}
