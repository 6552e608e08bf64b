/*
 * Creates ThemeSettings from AppSettings' context for extraSettingsLazy, which as a Kotlin lazy
 * calls it at most once per process.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.preferences.ThemeSettings;

import kotlin.jvm.functions.Function0;

final class ExtraSettingsInitializer implements Function0<ThemeSettings> {
    public static final ExtraSettingsInitializer INSTANCE = new ExtraSettingsInitializer();

    ExtraSettingsInitializer() {}

    @Override
    public ThemeSettings invoke() {
        return new ThemeSettings(AppSettings.getContext());
    }
}
