/*
 * Koin definition that builds a DrawingsPresenter around the ChartPresenter resolved from the same
 * scope, which ChartPresenterDefinition builds.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.chart.ChartPresenter;
import com.lorrerel.view.main.chart.drawings.DrawingsPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the chart's drawings (tools) presenter over the scope's chart presenter.
 */
final class DrawingsPresenterDefinition extends Lambda<DrawingsPresenter> implements Function2<Scope, ParametersHolder, DrawingsPresenter> {
    public static final DrawingsPresenterDefinition INSTANCE = new DrawingsPresenterDefinition();

    DrawingsPresenterDefinition() {
        super(2);
    }

    @Override
    public final DrawingsPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup passes no qualifier or parameters. ChartPresenter needs six dependencies of
        // its own, so resolving it here can also fail when any of those is missing.
        return new DrawingsPresenter((ChartPresenter) scoped.get(Reflection.getOrCreateKotlinClass(ChartPresenter.class), null, null));
    }
}
