/*
 * Builds a PortfolioGrowsPresenter whose only constructor argument is a PortfolioGrowthRowFactory
 * fetched from the receiving scope. No Android context or resolution parameters are read here.
 */
package com.lorrerel.di;

import com.lorrerel.core.portfolio.metrics.PortfolioGrowsPresenter;
import com.lorrerel.core.portfolio.metrics.PortfolioGrowthRowFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Takes only PortfolioGrowthRowFactory, resolved from the scope with no qualifier or parameters.
 * PortfolioGrowthRowFactoryDefinition defines it.
 */
final class PortfolioGrowsPresenterDefinition extends Lambda<PortfolioGrowsPresenter> implements Function2<Scope, ParametersHolder, PortfolioGrowsPresenter> {
    public static final PortfolioGrowsPresenterDefinition INSTANCE = new PortfolioGrowsPresenterDefinition();

    PortfolioGrowsPresenterDefinition() {
        super(2);
    }

    @Override
    public final PortfolioGrowsPresenter invoke(Scope single, ParametersHolder it) {
        // The holder argument is only null-checked, so parameters given when resolving the
        // presenter do not reach the row factory.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup passes null for parameters, so the row factory gets none of its own.
        return new PortfolioGrowsPresenter((PortfolioGrowthRowFactory) single.get(Reflection.getOrCreateKotlinClass(PortfolioGrowthRowFactory.class), null, null));
    }
}
