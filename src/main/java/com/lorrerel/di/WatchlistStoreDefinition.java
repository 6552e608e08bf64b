/*
 * Supplies WatchlistStore instances built only from the receiving scope's Android context. The
 * parameter holder is checked for null and then ignored.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.WatchlistStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for WatchlistStore. Its only input is ModuleExtKt.androidContext applied to the receiving scope.
 */
final class WatchlistStoreDefinition extends Lambda<WatchlistStore> implements Function2<Scope, ParametersHolder, WatchlistStore> {
    public static final WatchlistStoreDefinition INSTANCE = new WatchlistStoreDefinition();

    WatchlistStoreDefinition() {
        super(2);
    }

    @Override
    public final WatchlistStore invoke(Scope single, ParametersHolder it) {
        // Both checks throw on null before anything is read from the scope.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new store is constructed per call, and a missing Android context makes androidContext
        // fail here.
        return new WatchlistStore(ModuleExtKt.androidContext(single));
    }
}
