/*
 * Builds the map from view type to row delegate that DelegatingAdapter loads lazily. It is a
 * shared zero-argument Kotlin function object whose invoke maps key 0 to an InstrumentDelegate and
 * key 1 to an OrderFieldDelegate.
 */
package com.lorrerel.view.main.delegate;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.view.adapter.delegates.InstrumentDelegate;
import com.lorrerel.view.adapter.delegates.OrderFieldDelegate;

final class DelegateMapFactory extends Lambda<Map<Integer, AdapterDelegate>> implements Function0<Map<Integer, AdapterDelegate>> {
    public static final DelegateMapFactory INSTANCE = new DelegateMapFactory();

    DelegateMapFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Map<Integer, AdapterDelegate> invoke() {
        // Each call creates fresh delegates, and the keys must match the numbers that
        // DelegatingAdapter.getItemViewType returns.
        return MapsKt.mapOf(TuplesKt.to(0, new InstrumentDelegate()), TuplesKt.to(1, new OrderFieldDelegate()));
    }
}
