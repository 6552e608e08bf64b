/*
 * Koin definition that builds a ChartSettingPresenter over two settings sections that it
 * constructs itself rather than looks up.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.chart.sidemenu.settings.ChartSettingPresenter;
import com.lorrerel.view.main.settings2.AlertsSettings;
import com.lorrerel.view.main.settings2.ChartSettingsSection;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the chart side menu's settings presenter over the chart and alert settings sections.
 */
final class ChartSettingPresenterDefinition extends Lambda<ChartSettingPresenter> implements Function2<Scope, ParametersHolder, ChartSettingPresenter> {
    public static final ChartSettingPresenterDefinition INSTANCE = new ChartSettingPresenterDefinition();

    ChartSettingPresenterDefinition() {
        // Arity 2 covers the scope and the parameters holder, which is checked but never read.
        super(2);
    }

    @Override
    public final ChartSettingPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidContext is read once for each section. Every invocation therefore builds a new
        // ChartSettingsSection and a new AlertsSettings, both over the Context registered with
        // Koin.
        return new ChartSettingPresenter(new ChartSettingsSection(ModuleExtKt.androidContext(scoped)), new AlertsSettings(ModuleExtKt.androidContext(scoped)));
    }
}
