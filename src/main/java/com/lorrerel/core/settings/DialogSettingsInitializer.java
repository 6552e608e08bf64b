/*
 * Supplies a new DialogPreferences for AppSettings' dialogSettings delegate each time it is
 * invoked, with no arguments.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.preferences.DialogPreferences;

import kotlin.jvm.functions.Function0;

final class DialogSettingsInitializer implements Function0<DialogPreferences> {
    public static final DialogSettingsInitializer INSTANCE = new DialogSettingsInitializer();

    DialogSettingsInitializer() {}

    @Override
    public DialogPreferences invoke() {
        return new DialogPreferences();
    }
}
