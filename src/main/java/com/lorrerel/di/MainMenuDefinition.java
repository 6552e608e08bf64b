/*
 * Koin definition that mainScopeModule registers as scoped in the MainActivity scope, so each such
 * scope holds one MainMenu. Its MainNavigator is the scope's single MainNavigatorDefinition
 * instance, shared with the main and market-depth presenters.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.menu.MainMenu;

/**
 * Builds a MainMenu from the scope's Context and MainNavigator. params is unused.
 */
final class MainMenuDefinition extends Lambda<MainMenu> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, MainMenu> {
    public static final MainMenuDefinition INSTANCE = new MainMenuDefinition();

    MainMenuDefinition() {
        // The arity of 2 matches Function2: the scope receiver and the parameters holder.
        super(2);
    }

    @Override
    public final MainMenu invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        return new MainMenu(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null));
    }
}
