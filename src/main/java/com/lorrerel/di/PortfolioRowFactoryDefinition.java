/*
 * Supplies PortfolioRowFactory instances built from the receiving scope's Android context. The
 * resolution parameters are null-checked and otherwise ignored.
 */
package com.lorrerel.di;

import com.lorrerel.core.portfolio.metrics.PortfolioRowFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for PortfolioRowFactory. PortfolioReturnsPresenterDefinition resolves it, so it must stay registered for
 * PortfolioReturnsPresenter to build.
 */
final class PortfolioRowFactoryDefinition extends Lambda<PortfolioRowFactory> implements Function2<Scope, ParametersHolder, PortfolioRowFactory> {
    public static final PortfolioRowFactoryDefinition INSTANCE = new PortfolioRowFactoryDefinition();

    PortfolioRowFactoryDefinition() {
        // Arity 2 matches invoke's scope and parameter-holder arguments.
        super(2);
    }

    @Override
    public final PortfolioRowFactory invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new factory is constructed per call with the context as its only constructor argument,
        // and a missing Android context makes it fail here.
        return new PortfolioRowFactory(ModuleExtKt.androidContext(single));
    }
}
