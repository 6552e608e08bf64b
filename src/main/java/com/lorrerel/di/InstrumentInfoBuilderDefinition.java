/*
 * Supplies InstrumentInfoBuilder instances built only from the scope's Android context. The
 * resolution parameters are accepted but never read.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InstrumentInfoBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for InstrumentInfoBuilder. Its only input is ModuleExtKt.androidContext applied to the receiving scope.
 */
final class InstrumentInfoBuilderDefinition extends Lambda<InstrumentInfoBuilder> implements Function2<Scope, ParametersHolder, InstrumentInfoBuilder> {
    public static final InstrumentInfoBuilderDefinition INSTANCE = new InstrumentInfoBuilderDefinition();

    InstrumentInfoBuilderDefinition() {
        // Arity 2 tells the Kotlin runtime that this function takes two arguments, matching
        // invoke(Scope, ParametersHolder).
        super(2);
    }

    @Override
    public final InstrumentInfoBuilder invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new builder is constructed on every call, and the container decides whether the result
        // is reused.
        return new InstrumentInfoBuilder(ModuleExtKt.androidContext(single));
    }
}
