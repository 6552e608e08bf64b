/*
 * Orders MarketOperation objects alphabetically by their symbol's bracketed name, and sorts
 * operations on the same name newest first by created date.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.Comparator;

public final class InstrumentNameComparator implements Comparator {
    /**
     * A missing market info or a null bracketed name counts as the empty string, so such
     * operations sort before any named one and never throw.
     */
    public int compareBySymbolThenId(MarketOperation lp, MarketOperation rp) {
        Intrinsics.checkNotNullParameter(lp, "lp");
        Intrinsics.checkNotNullParameter(rp, "rp");
        SymbolInfo marketInfo = lp.getMarketInfo();
        String str = "";
        String bracketedName = marketInfo != null ? marketInfo.getBracketedName() : null;
        if (bracketedName == null) {
            bracketedName = "";
        }
        SymbolInfo marketInfo2 = rp.getMarketInfo();
        String bracketedName2 = marketInfo2 != null ? marketInfo2.getBracketedName() : null;
        if (bracketedName2 != null) {
            str = bracketedName2;
        }
        int compareTo = bracketedName.compareTo(str);
        // When the names match, rp and lp are swapped in the date comparison, which sorts the
        // later created date first.
        return compareTo == 0 ? rp.getCreatedDate().compareTo(lp.getCreatedDate()) : compareTo;
    }

    @Override
    public int compare(Object marketOperation, Object marketOperation2) {
        return compareBySymbolThenId((MarketOperation) marketOperation, (MarketOperation) marketOperation2);
    }
}
