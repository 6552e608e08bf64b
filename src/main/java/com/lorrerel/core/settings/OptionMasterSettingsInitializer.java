/*
 * Supplies a new OptionMasterSettings for AppSettings' optionMasterSettings delegate each time it
 * is invoked, with no arguments.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.preferences.OptionMasterSettings;

import kotlin.jvm.functions.Function0;

final class OptionMasterSettingsInitializer implements Function0<OptionMasterSettings> {
    public static final OptionMasterSettingsInitializer INSTANCE = new OptionMasterSettingsInitializer();

    OptionMasterSettingsInitializer() {}

    @Override
    public OptionMasterSettings invoke() {
        return new OptionMasterSettings();
    }
}
