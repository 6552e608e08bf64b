/*
 * Koin creator that builds PrepareItemsUseCase, injecting a SymbolTracker resolved from the same
 * scope at the moment of creation.
 */
package com.lorrerel.view.main.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.lorrerel.view.main.marketconsensus.PrepareItemsUseCase;
import com.lorrerel.view.main.marketconsensus.SymbolTracker;

final class TrackingPresenterFactory extends Lambda<PrepareItemsUseCase> implements Function2<Scope, ParametersHolder, PrepareItemsUseCase> {
    public static final TrackingPresenterFactory INSTANCE = new TrackingPresenterFactory();

    TrackingPresenterFactory() {
        super(2);
    }

    @Override
    public final PrepareItemsUseCase invoke(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // SymbolTracker is itself a Factory, so every PrepareItemsUseCase receives its own tracker
        // and request history; the lookup passes no name qualifier or parameters.
        return new PrepareItemsUseCase((SymbolTracker) scope.get(Reflection.getOrCreateKotlinClass(SymbolTracker.class), null, null));
    }
}
