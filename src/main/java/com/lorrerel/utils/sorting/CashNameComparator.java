/*
 * Orders quotes by the bracketed name of their security in descending order, using the fixed cash
 * name when a quote has no security or no name.
 */
package com.lorrerel.utils.sorting;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.Comparator;

public final class CashNameComparator implements Comparator {
    private final String cashName;

    public CashNameComparator(String str) {
        Intrinsics.checkNotNullParameter(str, "cashName");
        this.cashName = str;
    }

    public int compareByCashName(Quote quote, Quote quote2) {
        Intrinsics.checkNotNullParameter(quote, "first");
        Intrinsics.checkNotNullParameter(quote2, "second");
        String str = null;
        SymbolInfo security = quote.getSecurity();
        String bracketedName = security != null ? security.getBracketedName() : null;
        if (bracketedName == null) {
            bracketedName = this.cashName;
        }
        SymbolInfo security2 = quote2.getSecurity();
        if (security2 != null) {
            str = security2.getBracketedName();
        }
        if (str == null) {
            str = this.cashName;
        }
        // Compares the second name to the first, which reverses the natural order: for names A and
        // B, "B".compareTo("A") is positive, so A sorts after B.
        return str.compareTo(bracketedName);
    }

    public int compare(Object obj, Object obj2) {
        // Raw Comparator: an element that is not a Quote throws ClassCastException, and a null
        // element fails the checks in compareByCashName.
        return compareByCashName((Quote) obj, (Quote) obj2);
    }
}
