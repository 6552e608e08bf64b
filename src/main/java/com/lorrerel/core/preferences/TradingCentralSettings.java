/*
 * Stores term, day-count and last-only preferences for three groups (general, alerts and candles)
 * in the shared SettingsStorage; the class itself holds no state. Each getter supplies a default
 * when nothing is stored: ALL for the term, 7 days for the general group, 14 for alerts and
 * candles, and false for every last-only flag.
 */
package com.lorrerel.core.preferences;

import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.utils.enums.CentralTerm;
import com.lorrerel.utils.enums.PreferenceKey;

public final class TradingCentralSettings {

    public final CentralTerm getTradingCentralTerm() {
        // The term is stored as its ordinal and read back by indexing values(). Reordering
        // CentralTerm constants therefore changes what stored numbers mean, and an ordinal beyond
        // the current constants throws ArrayIndexOutOfBoundsException.
        return CentralTerm.values()[((Number) SettingsStorage.INSTANCE.get(PreferenceKey.TRADING_CENTRAL_TERM.getKey(), CentralTerm.ALL.ordinal())).intValue()];
    }

    public final void setTradingCentralDays(int value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.TRADING_CENTRAL_DAYS.getKey(), value);
    }

    public final void setTradingCentralTerm(CentralTerm value) {
        // Writes the ordinal that getTradingCentralTerm reads back.
        SettingsStorage.INSTANCE.put(PreferenceKey.TRADING_CENTRAL_TERM.getKey(), value.ordinal());
    }

    public final void setTradingCentralLastOnly(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.TRADING_CENTRAL_LAST_ONLY.getKey(), value);
    }

    public final int getTradingCentralDays() {
        // The stored value is read as a Number and narrowed with intValue.
        return ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.TRADING_CENTRAL_DAYS.getKey(), 7)).intValue();
    }

    public final void setTradingCentralAlertsDays(int value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.TRADING_CENTRAL_ALERTS_DAYS.getKey(), value);
    }

    public final void setTradingCentralAlertsLastOnly(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.TRADING_CENTRAL_ALERTS_LAST_ONLY.getKey(), value);
    }

    public final void setTradingCentralCandlesDays(int value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.TRADING_CENTRAL_CANDLES_DAYS.getKey(), value);
    }

    public final void setTradingCentralCandlesLastOnly(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.TRADING_CENTRAL_CANDLES_LAST_ONLY.getKey(), value);
    }

    public final boolean isTradingCentralLastOnly() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.TRADING_CENTRAL_LAST_ONLY.getKey(), false).booleanValue();
    }

    public final int getTradingCentralAlertsDays() {
        return ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.TRADING_CENTRAL_ALERTS_DAYS.getKey(), 14)).intValue();
    }

    public final boolean isTradingCentralAlertsLastOnly() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.TRADING_CENTRAL_ALERTS_LAST_ONLY.getKey(), false).booleanValue();
    }

    public final int getTradingCentralCandlesDays() {
        return ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.TRADING_CENTRAL_CANDLES_DAYS.getKey(), 14)).intValue();
    }

    public final boolean isTradingCentralCandlesLastOnly() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.TRADING_CENTRAL_CANDLES_LAST_ONLY.getKey(), false).booleanValue();
    }
}
