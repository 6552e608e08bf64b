/*
 * Builds a PortfolioMetricsPresenter around a PortfolioMetricsBuilder fetched from the receiving
 * scope. The presenter receives no Android context and no resolution parameters from this
 * definition.
 */
package com.lorrerel.di;

import com.lorrerel.core.portfolio.metrics.PortfolioMetricsBuilder;
import com.lorrerel.core.portfolio.metrics.PortfolioMetricsPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Takes only PortfolioMetricsBuilder, resolved with no qualifier or parameters. It must match the
 * unqualified definition in PortfolioMetricsBuilderDefinition.
 */
final class PortfolioMetricsPresenterDefinition extends Lambda<PortfolioMetricsPresenter> implements Function2<Scope, ParametersHolder, PortfolioMetricsPresenter> {
    public static final PortfolioMetricsPresenterDefinition INSTANCE = new PortfolioMetricsPresenterDefinition();

    PortfolioMetricsPresenterDefinition() {
        super(2);
    }

    @Override
    public final PortfolioMetricsPresenter invoke(Scope single, ParametersHolder it) {
        // The guards run before the lookup, so null arguments fail without touching the scope.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The third argument, null, means the builder is resolved with no parameters. A failing
        // lookup propagates and no presenter is built.
        return new PortfolioMetricsPresenter((PortfolioMetricsBuilder) single.get(Reflection.getOrCreateKotlinClass(PortfolioMetricsBuilder.class), null, null));
    }
}
