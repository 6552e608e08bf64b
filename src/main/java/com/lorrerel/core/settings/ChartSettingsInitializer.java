/*
 * Creates ChartSettings for AppSettings' chartSettings delegate from the app context and the
 * FileStorage returned by cacheStorageOf, so chart settings use that user storage.
 */
package com.lorrerel.core.settings;

import com.lorrerel.view.main.chart.proChart.ChartSettings;

import kotlin.jvm.functions.Function0;

final class ChartSettingsInitializer implements Function0<ChartSettings> {
    public static final ChartSettingsInitializer INSTANCE = new ChartSettingsInitializer();

    ChartSettingsInitializer() {}

    @Override
    public ChartSettings invoke() {
        return new ChartSettings(AppSettings.getContext(), AppSettings.cacheStorageOf(AppSettings.INSTANCE));
    }
}
