/*
 * Supplies PortfolioGrowthRowFactory instances built from the receiving scope's Android context
 * and ignores resolution parameters.
 */
package com.lorrerel.di;

import com.lorrerel.core.portfolio.metrics.PortfolioGrowthRowFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for PortfolioGrowthRowFactory. PortfolioGrowsPresenterDefinition resolves it, so it must stay registered
 * for PortfolioGrowsPresenter to build.
 */
final class PortfolioGrowthRowFactoryDefinition extends Lambda<PortfolioGrowthRowFactory> implements Function2<Scope, ParametersHolder, PortfolioGrowthRowFactory> {
    public static final PortfolioGrowthRowFactoryDefinition INSTANCE = new PortfolioGrowthRowFactoryDefinition();

    PortfolioGrowthRowFactoryDefinition() {
        // Arity 2 matches invoke, which takes the scope and the parameter holder.
        super(2);
    }

    @Override
    public final PortfolioGrowthRowFactory invoke(Scope single, ParametersHolder it) {
        // Both checks throw on null before any object is created.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The factory's single constructor argument is the Android context, so a container started
        // without one fails here.
        return new PortfolioGrowthRowFactory(ModuleExtKt.androidContext(single));
    }
}
