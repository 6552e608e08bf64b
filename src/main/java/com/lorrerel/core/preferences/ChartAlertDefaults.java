/*
 * Holds the defaults for alerts created from a chart: post-execution action, importance and
 * notification channels, each stored as an int id. Its keys are separate from those of the general
 * alert defaults, so changing one set leaves the other untouched. The Id-suffixed accessors and
 * getNotifications only forward to the chart-prefixed ones.
 */
package com.lorrerel.core.preferences;

import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;
import com.lorrerel.profinanceapi.b.format.OrderAction;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.utils.enums.PreferenceKey;

public final class ChartAlertDefaults {
    public final int getChartAfterExecute() {
        // The fallback ids come from the same enum constants as the general alert defaults, REMOVE
        // and MEDIUM.
        Number num = (Number) SettingsStorage.INSTANCE.get(PreferenceKey.CHART_AFTER_EXECUTE.getKey(), OrderAction.REMOVE.getId());
        return num.intValue();
    }

    public final int getChartImportance() {
        Number num = (Number) SettingsStorage.INSTANCE.get(PreferenceKey.CHART_IMPORTANCE.getKey(), Priority.MEDIUM.getId());
        return num.intValue();
    }

    // Defaults to popup and sound combined
    public final int getChartNotificationType() {
        // The fallback is a channel bitmask built by toMask from POPUP and SOUND, the same as the
        // general alert default.
        Number num = (Number) SettingsStorage.INSTANCE.get(PreferenceKey.CHART_NOTIFICATION_TYPE.getKey(), AlertNotificationChannel.Companion.toMask(kotlin.collections.CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.SOUND})));
        return num.intValue();
    }

    public final void setChartAfterExecute(int orderAction) {
        // Any int is written as given, without checking it against known action ids.
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_AFTER_EXECUTE.getKey(), orderAction);
    }

    public final void setChartImportance(int importance) {
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_IMPORTANCE.getKey(), importance);
    }

    public final void setChartNotificationType(int notificationType) {
        SettingsStorage.INSTANCE.put(PreferenceKey.CHART_NOTIFICATION_TYPE.getKey(), notificationType);
    }

    // The names the settings screen's loaders and savers use.
    public final int getAfterExecuteId() {
        return getChartAfterExecute();
    }

    public final void setAfterExecuteId(int orderAction) {
        setChartAfterExecute(orderAction);
    }

    public final int getImportanceId() {
        return getChartImportance();
    }

    public final void setImportanceId(int importance) {
        setChartImportance(importance);
    }

    public final int getNotifications() {
        return getChartNotificationType();
    }

    public final void setNotifications(int notificationType) {
        setChartNotificationType(notificationType);
    }
}
