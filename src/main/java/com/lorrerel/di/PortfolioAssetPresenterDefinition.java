/*
 * Builds a PortfolioAssetPresenter from two inputs: the scope's Android context and a
 * PortfolioPerformanceRowMapper resolved from the same scope without parameters. Resolution
 * parameters are not read.
 */
package com.lorrerel.di;

import com.lorrerel.core.portfolio.metrics.PortfolioAssetPresenter;
import com.lorrerel.core.portfolio.metrics.PortfolioPerformanceRowMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Depends on PortfolioPerformanceRowMapper from the same scope. The lookup passes no qualifier, so
 * it must match the unqualified definition in PortfolioPerformanceRowMapperDefinition.
 */
final class PortfolioAssetPresenterDefinition extends Lambda<PortfolioAssetPresenter> implements Function2<Scope, ParametersHolder, PortfolioAssetPresenter> {
    /**
     * This shared, stateless function object is reused for every resolution.
     */
    public static final PortfolioAssetPresenterDefinition INSTANCE = new PortfolioAssetPresenterDefinition();

    PortfolioAssetPresenterDefinition() {
        super(2);
    }

    @Override
    public final PortfolioAssetPresenter invoke(Scope single, ParametersHolder it) {
        // The null guards run before either dependency is fetched.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The context is read before the mapper lookup, so a missing Android context fails first.
        // The constructor order is context, then mapper.
        return new PortfolioAssetPresenter(ModuleExtKt.androidContext(single), (PortfolioPerformanceRowMapper) single.get(Reflection.getOrCreateKotlinClass(PortfolioPerformanceRowMapper.class), null, null));
    }
}
