/*
 * Supplies IpoInfoMaker instances built solely from the receiving scope's Android context.
 * Resolution parameters are accepted but never read.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.IpoInfoMaker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for IpoInfoMaker. InfoMakerRouterDefinition resolves it as the second InfoMakerRouter argument.
 */
final class IpoInfoMakerDefinition extends Lambda<IpoInfoMaker> implements Function2<Scope, ParametersHolder, IpoInfoMaker> {
    public static final IpoInfoMakerDefinition INSTANCE = new IpoInfoMakerDefinition();

    IpoInfoMakerDefinition() {
        super(2);
    }

    @Override
    public final IpoInfoMaker invoke(Scope single, ParametersHolder it) {
        // Both checks throw on null before the context lookup.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each call returns a new IpoInfoMaker, whose single constructor argument is the context.
        return new IpoInfoMaker(ModuleExtKt.androidContext(single));
    }
}
