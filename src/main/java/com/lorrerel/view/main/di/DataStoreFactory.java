/*
 * Koin creator lambda that builds a new PrepareExchangesUseCase each time it is resolved, taking
 * nothing from the scope or the parameters. MainScopeDefinition registers its shared INSTANCE as a
 * Factory definition.
 */
package com.lorrerel.view.main.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.lorrerel.view.main.marketconsensus.PrepareExchangesUseCase;

final class DataStoreFactory extends Lambda<PrepareExchangesUseCase> implements Function2<Scope, ParametersHolder, PrepareExchangesUseCase> {
    public static final DataStoreFactory INSTANCE = new DataStoreFactory();

    DataStoreFactory() {
        super(2);
    }

    @Override
    public final PrepareExchangesUseCase invoke(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PrepareExchangesUseCase();
    }
}
