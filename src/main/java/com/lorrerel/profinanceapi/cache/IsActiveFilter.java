/*
 * Singleton one-argument predicate that reports whether a route is active; getRoutesForInstrument
 * uses it to pick the active routes whose parents it then looks up.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.trading.HistoryOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IsActiveFilter extends Lambda<Boolean> implements Function1<HistoryOptions, Boolean> {
    public static final IsActiveFilter INSTANCE = new IsActiveFilter();

    IsActiveFilter() {
        super(1);
    }

    public final boolean isActive(HistoryOptions it) {
        return it.isActive();
    }

    @Override
    public Boolean invoke(HistoryOptions historyOptions) {
        return Boolean.valueOf(isActive(historyOptions));
    }
}
