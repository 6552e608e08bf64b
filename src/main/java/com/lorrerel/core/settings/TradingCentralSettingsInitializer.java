/*
 * Supplies a new TradingCentralSettings for AppSettings' tradingCentralSettings delegate each time
 * it is invoked, with no arguments.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.preferences.TradingCentralSettings;

import kotlin.jvm.functions.Function0;

final class TradingCentralSettingsInitializer implements Function0<TradingCentralSettings> {
    public static final TradingCentralSettingsInitializer INSTANCE = new TradingCentralSettingsInitializer();

    TradingCentralSettingsInitializer() {}

    @Override
    public TradingCentralSettings invoke() {
        return new TradingCentralSettings();
    }
}
