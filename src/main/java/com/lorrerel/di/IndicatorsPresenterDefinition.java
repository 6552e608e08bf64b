/*
 * Koin definition that builds the IndicatorsPresenter from the indicators package around the
 * ChartPresenter of its scope.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.chart.ChartPresenter;
import com.lorrerel.view.main.chart.indicators.IndicatorsPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the chart's indicator list presenter over the scope's chart presenter.
 */
final class IndicatorsPresenterDefinition extends Lambda<IndicatorsPresenter> implements Function2<Scope, ParametersHolder, IndicatorsPresenter> {
    public static final IndicatorsPresenterDefinition INSTANCE = new IndicatorsPresenterDefinition();

    IndicatorsPresenterDefinition() {
        super(2);
    }

    @Override
    public final IndicatorsPresenter invoke(Scope scoped, ParametersHolder it) {
        // Both the receiver and the holder are null-checked, though only the receiver is used.
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // This is the imported IndicatorsPresenter, not the indicatorsettings class of the same
        // simple name that IndicatorSettingsPresenterDefinition returns.
        return new IndicatorsPresenter((ChartPresenter) scoped.get(Reflection.getOrCreateKotlinClass(ChartPresenter.class), null, null));
    }
}
