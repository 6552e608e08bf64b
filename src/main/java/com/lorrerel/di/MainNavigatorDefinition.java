/*
 * Registered as scoped in the MainActivity scope, this gives each scope one MainNavigator. The
 * main, menu and market-depth presenters resolve it from that same scope, so they share it.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.MainNavigator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the trading UI's navigator from the application context; MainActivity attaches it.
 */
final class MainNavigatorDefinition extends Lambda<MainNavigator> implements Function2<Scope, ParametersHolder, MainNavigator> {
    public static final MainNavigatorDefinition INSTANCE = new MainNavigatorDefinition();

    MainNavigatorDefinition() {
        super(2);
    }

    @Override
    public final MainNavigator invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // The Context comes from androidContext, the context given to Koin at start-up, rather
        // than from a Context-typed lookup as in InvestingRouterDefinition.
        return new MainNavigator(ModuleExtKt.androidContext(scoped));
    }
}
