/*
 * Singleton function that maps a route to its parent, found by parent id in the setup data cache's
 * ordersById map; a missing parent gives null, which mapNotNull in getRoutesForInstrument then
 * drops.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.HistoryOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RouteLookup extends Lambda<HistoryOptions> implements Function1<HistoryOptions, HistoryOptions> {
    public static final RouteLookup INSTANCE = new RouteLookup();

    RouteLookup() {
        super(1);
    }

    @Override
    public final HistoryOptions invoke(HistoryOptions it) {
        return ServerApi.Instance.getExecutor().getSetupDataCache().getOrdersById().get(it.getParentId());
    }
}
