/*
 * Koin creator that returns a new SymbolTracker each time the MainActivity scope resolves one, so
 * every tracker starts with an empty set of requested symbols.
 */
package com.lorrerel.view.main.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.lorrerel.view.main.marketconsensus.SymbolTracker;

final class SymbolTrackerFactory extends Lambda<SymbolTracker> implements Function2<Scope, ParametersHolder, SymbolTracker> {
    public static final SymbolTrackerFactory INSTANCE = new SymbolTrackerFactory();

    SymbolTrackerFactory() {
        super(2);
    }

    @Override
    public final SymbolTracker invoke(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SymbolTracker();
    }
}
