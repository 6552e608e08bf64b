/*
 * Gives Koin a definition function for OrdersViewModel that pulls the Android context and a
 * MainNavigator from the calling scope on each call. One stateless instance serves every
 * registration.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.tradingcentral.OrdersViewModel;

/**
 * Builds an OrdersViewModel from the scope's Context and MainNavigator.
 */
final class OrdersViewModelFactory extends Lambda<OrdersViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrdersViewModel> {
    public static final OrdersViewModelFactory INSTANCE = new OrdersViewModelFactory();

    OrdersViewModelFactory() {
        // Arity 2 matches Function2.
        super(2);
    }

    /**
     * Nothing is cached here, so each call does a fresh scope lookup, and Koin's get throws if the
     * scope has no MainNavigator definition.
     */
    @Override
    public final OrdersViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // Null arguments throw before any lookup happens.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(params, "it");
        // Context comes first and MainNavigator second, matching the constructor. params is
        // unused.
        return new OrdersViewModel(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (MainNavigator) scope.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null));
    }
}
