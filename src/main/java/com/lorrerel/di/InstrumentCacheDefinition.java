/*
 * Supplies InstrumentCache instances to the container through the shared stateless INSTANCE and
 * ignores any resolution parameters.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InstrumentCache;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for InstrumentCache. Its only input is ModuleExtKt.androidContext applied to the receiving scope.
 */
final class InstrumentCacheDefinition extends Lambda<InstrumentCache> implements Function2<Scope, ParametersHolder, InstrumentCache> {
    public static final InstrumentCacheDefinition INSTANCE = new InstrumentCacheDefinition();

    InstrumentCacheDefinition() {
        super(2);
    }

    @Override
    public final InstrumentCache invoke(Scope single, ParametersHolder it) {
        // Both null checks run before the context is read, so a null argument fails before
        // anything is built.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is cached here: each call of invoke constructs a new InstrumentCache, and how
        // often it runs is left to the container.
        return new InstrumentCache(ModuleExtKt.androidContext(single));
    }
}
