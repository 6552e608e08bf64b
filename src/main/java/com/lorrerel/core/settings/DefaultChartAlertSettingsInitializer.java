/*
 * Supplies a new ChartAlertDefaults, built with no arguments, for AppSettings'
 * defaultChartAlertSettings delegate each time it is invoked.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.preferences.ChartAlertDefaults;

import kotlin.jvm.functions.Function0;

final class DefaultChartAlertSettingsInitializer implements Function0<ChartAlertDefaults> {
    public static final DefaultChartAlertSettingsInitializer INSTANCE = new DefaultChartAlertSettingsInitializer();

    DefaultChartAlertSettingsInitializer() {}

    @Override
    public ChartAlertDefaults invoke() {
        return new ChartAlertDefaults();
    }
}
