/*
 * Koin creator that builds a MarketConsensusViewModel from three dependencies resolved out of the
 * calling scope: MainNavigator, PrepareItemsUseCase and PrepareExchangesUseCase.
 * MainScopeDefinition registers it as a Factory, so each resolution makes a new view model.
 */
package com.lorrerel.view.main.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.instrumentlist.MarketConsensusViewModel;
import com.lorrerel.view.main.marketconsensus.PrepareExchangesUseCase;
import com.lorrerel.view.main.marketconsensus.PrepareItemsUseCase;

final class MainViewModelFactory extends Lambda<MarketConsensusViewModel> implements Function2<Scope, ParametersHolder, MarketConsensusViewModel> {
    public static final MainViewModelFactory INSTANCE = new MainViewModelFactory();

    MainViewModelFactory() {
        super(2);
    }

    @Override
    public final MarketConsensusViewModel invoke(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each get passes no name qualifier and no parameters. Because both use cases are Factory
        // definitions, this call also constructs a new PrepareItemsUseCase with its own
        // SymbolTracker. MainNavigator must be resolvable from this scope.
        return new MarketConsensusViewModel((MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), (PrepareItemsUseCase) scope.get(Reflection.getOrCreateKotlinClass(PrepareItemsUseCase.class), null, null), (PrepareExchangesUseCase) scope.get(Reflection.getOrCreateKotlinClass(PrepareExchangesUseCase.class), null, null));
    }
}
