/*
 * Builds a PortfolioReturnsPresenter from the receiving scope's Android context and a
 * PortfolioRowFactory resolved from the same scope. Resolution parameters are accepted but not
 * read.
 */
package com.lorrerel.di;

import com.lorrerel.core.portfolio.metrics.PortfolioReturnsPresenter;
import com.lorrerel.core.portfolio.metrics.PortfolioRowFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Depends on PortfolioRowFactory from the same scope. The lookup passes no qualifier, so it must
 * match the unqualified definition in PortfolioRowFactoryDefinition.
 */
final class PortfolioReturnsPresenterDefinition extends Lambda<PortfolioReturnsPresenter> implements Function2<Scope, ParametersHolder, PortfolioReturnsPresenter> {
    /**
     * This stateless function object is passed to the container in place of a lambda.
     */
    public static final PortfolioReturnsPresenterDefinition INSTANCE = new PortfolioReturnsPresenterDefinition();

    PortfolioReturnsPresenterDefinition() {
        super(2);
    }

    @Override
    public final PortfolioReturnsPresenter invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments run left to right: the context is read first, then PortfolioRowFactory is
        // looked up with no parameters. If either fails, construction stops.
        return new PortfolioReturnsPresenter(ModuleExtKt.androidContext(single), (PortfolioRowFactory) single.get(Reflection.getOrCreateKotlinClass(PortfolioRowFactory.class), null, null));
    }
}
