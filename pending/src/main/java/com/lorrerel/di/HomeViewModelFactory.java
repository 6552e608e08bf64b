/*
 * Gives Koin a definition function that constructs a HomeViewModel, shared through one stateless
 * instance.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.home.HomeViewModel;

/**
 * Builds a new HomeViewModel on every call. It takes nothing from scope or params.
 */
final class HomeViewModelFactory extends Lambda<HomeViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, HomeViewModel> {
    public static final HomeViewModelFactory INSTANCE = new HomeViewModelFactory();

    HomeViewModelFactory() {
        // Arity 2 tells Lambda this implements Function2.
        super(2);
    }

    @Override
    public final HomeViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // Null checks run first, so a null scope or params throws instead of constructing
        // anything.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        return new HomeViewModel();
    }
}
