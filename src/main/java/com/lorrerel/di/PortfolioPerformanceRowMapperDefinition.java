/*
 * Supplies PortfolioPerformanceRowMapper instances built only from the receiving scope's Android
 * context. The parameters passed at resolution are not used.
 */
package com.lorrerel.di;

import com.lorrerel.core.portfolio.metrics.PortfolioPerformanceRowMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for PortfolioPerformanceRowMapper. PortfolioAssetPresenterDefinition resolves it, so it must stay
 * registered for PortfolioAssetPresenter to build.
 */
final class PortfolioPerformanceRowMapperDefinition extends Lambda<PortfolioPerformanceRowMapper> implements Function2<Scope, ParametersHolder, PortfolioPerformanceRowMapper> {
    /**
     * This shared function object has no fields and is reused for every resolution.
     */
    public static final PortfolioPerformanceRowMapperDefinition INSTANCE = new PortfolioPerformanceRowMapperDefinition();

    PortfolioPerformanceRowMapperDefinition() {
        super(2);
    }

    @Override
    public final PortfolioPerformanceRowMapper invoke(Scope single, ParametersHolder it) {
        // The null checks on the scope and holder run before the context is read.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The constructor takes just the context, so a missing Android context makes this call
        // fail.
        return new PortfolioPerformanceRowMapper(ModuleExtKt.androidContext(single));
    }
}
