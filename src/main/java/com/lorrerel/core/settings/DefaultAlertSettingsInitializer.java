/*
 * Supplies a new AlertDefaults, built with no arguments, for AppSettings' defaultAlertSettings
 * delegate each time it is invoked.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.preferences.AlertDefaults;

import kotlin.jvm.functions.Function0;

final class DefaultAlertSettingsInitializer implements Function0<AlertDefaults> {
    public static final DefaultAlertSettingsInitializer INSTANCE = new DefaultAlertSettingsInitializer();

    DefaultAlertSettingsInitializer() {}

    @Override
    public AlertDefaults invoke() {
        return new AlertDefaults();
    }
}
