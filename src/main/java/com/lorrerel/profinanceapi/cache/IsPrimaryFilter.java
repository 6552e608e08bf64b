/*
 * Singleton one-argument predicate that treats a route as primary only when its priority is
 * exactly 1; getRoutesForInstrument applies it to parent routes to choose which ones to remove.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.trading.HistoryOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IsPrimaryFilter extends Lambda<Boolean> implements Function1<HistoryOptions, Boolean> {
    public static final IsPrimaryFilter INSTANCE = new IsPrimaryFilter();

    IsPrimaryFilter() {
        super(1);
    }

    public final boolean isPrimary(HistoryOptions it) {
        return it.getPriority() == 1;
    }

    @Override
    public Boolean invoke(HistoryOptions historyOptions) {
        return Boolean.valueOf(isPrimary(historyOptions));
    }
}
