/*
 * Koin definition that builds the IndicatorsPresenter from the indicatorsettings package around
 * the ChartPresenter resolved from its scope.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.chart.ChartPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the chart's indicator settings presenter over the scope's chart presenter.
 */
final class IndicatorSettingsPresenterDefinition extends Lambda<com.lorrerel.view.main.chart.indicatorsettings.IndicatorsPresenter> implements Function2<Scope, ParametersHolder, com.lorrerel.view.main.chart.indicatorsettings.IndicatorsPresenter> {
    /**
     * The class name is written out in full because IndicatorsPresenterDefinition returns a
     * different IndicatorsPresenter, from the indicators package. Importing the wrong one would
     * change which class this definition produces.
     */
    public static final IndicatorSettingsPresenterDefinition INSTANCE = new IndicatorSettingsPresenterDefinition();

    IndicatorSettingsPresenterDefinition() {
        super(2);
    }

    @Override
    public final com.lorrerel.view.main.chart.indicatorsettings.IndicatorsPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // ChartPresenter is looked up without a qualifier or parameters.
        return new com.lorrerel.view.main.chart.indicatorsettings.IndicatorsPresenter((ChartPresenter) scoped.get(Reflection.getOrCreateKotlinClass(ChartPresenter.class), null, null));
    }
}
