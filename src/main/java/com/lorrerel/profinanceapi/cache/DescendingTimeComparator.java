/*
 * Orders Order objects newest first by modified date, so the most recently changed order sorts to
 * the front of a list.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.trading.Order;

import java.util.Comparator;

public final class DescendingTimeComparator implements Comparator {
    public int compareTimes(Order lp, Order rp) {
        Intrinsics.checkNotNullParameter(lp, "lp");
        Intrinsics.checkNotNullParameter(rp, "rp");
        // Negating the ascending Date comparison puts the later modification time first.
        return lp.getModifiedDate().compareTo(rp.getModifiedDate()) * -1;
    }

    @Override
    public int compare(Object order, Object order2) {
        return compareTimes((Order) order, (Order) order2);
    }
}
