/*
 * Builds a new PortfolioPresenter on each call, around the MarginInfoProvider that the calling
 * scope resolves.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.symbolinfo.MarginInfoProvider;
import com.lorrerel.view.main.delegate.PortfolioPresenter;

final class PortfolioPresenterFactory extends Lambda<PortfolioPresenter> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PortfolioPresenter> {
    public static final PortfolioPresenterFactory INSTANCE = new PortfolioPresenterFactory();

    PortfolioPresenterFactory() {
        super(2);
    }

    @Override
    public final PortfolioPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // Both checks reject null arguments before anything is resolved. The quoted strings are
        // only the parameter names shown in the failure.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // The lookup passes a null qualifier and null parameters, so the unnamed
        // MarginInfoProvider definition is built with no arguments from this side.
        return new PortfolioPresenter((MarginInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(MarginInfoProvider.class), null, null));
    }
}
