/*
 * Supplies PortfolioMetricsBuilder instances built from the receiving scope's Android context. The
 * parameter holder is checked for null but otherwise unused.
 */
package com.lorrerel.di;

import com.lorrerel.core.portfolio.metrics.PortfolioMetricsBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for PortfolioMetricsBuilder. PortfolioMetricsPresenterDefinition resolves it, so it must stay registered
 * for PortfolioMetricsPresenter.
 */
final class PortfolioMetricsBuilderDefinition extends Lambda<PortfolioMetricsBuilder> implements Function2<Scope, ParametersHolder, PortfolioMetricsBuilder> {
    /**
     * This stateless singleton is handed to the container, and every resolution calls invoke on
     * this same object.
     */
    public static final PortfolioMetricsBuilderDefinition INSTANCE = new PortfolioMetricsBuilderDefinition();

    PortfolioMetricsBuilderDefinition() {
        super(2);
    }

    @Override
    public final PortfolioMetricsBuilder invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new builder is created per call, and androidContext fails if no Android context was
        // registered.
        return new PortfolioMetricsBuilder(ModuleExtKt.androidContext(single));
    }
}
