/*
 * Creates InvestingSettings for AppSettings' investingSettings delegate from the app context and
 * the user's FileStorage returned by cacheStorageOf.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.preferences.InvestingSettings;

import kotlin.jvm.functions.Function0;

final class InvestingSettingsInitializer implements Function0<InvestingSettings> {
    public static final InvestingSettingsInitializer INSTANCE = new InvestingSettingsInitializer();

    InvestingSettingsInitializer() {}

    @Override
    public InvestingSettings invoke() {
        return new InvestingSettings(AppSettings.getContext(), AppSettings.cacheStorageOf(AppSettings.INSTANCE));
    }
}
