/*
 * Scoped definition in the MainActivity scope: the first lookup in a scope builds the presenter
 * and later lookups reuse it. The MainNavigator it receives is the one the same scope hands to
 * MainPresenter and MainMenu.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.marketdepth.MarketDepthPresenter;

/**
 * Builds a MarketDepthPresenter from the scope's Context and MainNavigator.
 */
final class MarketDepthPresenterDefinition extends Lambda<MarketDepthPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, MarketDepthPresenter> {
    public static final MarketDepthPresenterDefinition INSTANCE = new MarketDepthPresenterDefinition();

    MarketDepthPresenterDefinition() {
        super(2);
    }

    @Override
    public final MarketDepthPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // The name string $this$scoped only appears in the message of the exception thrown when
        // scope is null, as "it" does for params on the next line.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // Context precedes MainNavigator here, unlike the AlertsPresenter builder. params is
        // unused.
        return new MarketDepthPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null));
    }
}
