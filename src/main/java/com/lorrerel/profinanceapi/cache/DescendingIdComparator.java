/*
 * Orders MarketOperation objects newest first by created date, so sorting a list with it puts the
 * most recently created operation at the front.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.trading.MarketOperation;

import java.util.Comparator;

public final class DescendingIdComparator implements Comparator {
    public int compareIds(MarketOperation lp, MarketOperation rp) {
        Intrinsics.checkNotNullParameter(lp, "lp");
        Intrinsics.checkNotNullParameter(rp, "rp");
        // Multiplying by -1 flips the ascending Date order, so the later date sorts first.
        return lp.getCreatedDate().compareTo(rp.getCreatedDate()) * -1;
    }

    @Override
    public int compare(Object marketOperation, Object marketOperation2) {
        return compareIds((MarketOperation) marketOperation, (MarketOperation) marketOperation2);
    }
}
