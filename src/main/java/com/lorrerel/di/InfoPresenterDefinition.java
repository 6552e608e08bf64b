/*
 * Koin definition that builds an InfoPresenter from two lookups on its scope, MainNavigator and
 * SymbolInfoSectionBuilder, neither with a qualifier or parameters.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.SymbolInfoSectionBuilder;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.details.InfoPresenter;

/**
 * Builds an InfoPresenter from MainNavigator and a SymbolInfoSectionBuilder. It takes no Context.
 */
final class InfoPresenterDefinition extends Lambda<InfoPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, InfoPresenter> {
    /**
     * One stateless instance is shared, since invoke keeps nothing between calls.
     */
    public static final InfoPresenterDefinition INSTANCE = new InfoPresenterDefinition();

    InfoPresenterDefinition() {
        // Arity 2 covers the receiver scope and the parameters holder.
        super(2);
    }

    @Override
    public final InfoPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // The null checks run before any lookup, so a null scope fails with the parameter's name
        // instead of inside Koin.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // params is never read. Each cast must match its class token.
        return new InfoPresenter((MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), (SymbolInfoSectionBuilder) scope.get(Reflection.getOrCreateKotlinClass(SymbolInfoSectionBuilder.class), null, null));
    }
}
