/*
 * Reads and writes the defaults a new price alert starts with: post-execution action, price field,
 * comparison rule, importance and notification channels. Each is an int id kept under its own
 * PreferenceKey, with a fallback taken from an enum when nothing is saved. The second set of
 * accessors are plain aliases over the same keys, so both names always see the same value.
 */
package com.lorrerel.core.preferences;

import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;
import com.lorrerel.profinanceapi.b.format.OrderAction;
import com.lorrerel.profinanceapi.b.format.PriceField;
import com.lorrerel.profinanceapi.b.format.Priority;
import com.lorrerel.utils.enums.PreferenceKey;

public final class AlertDefaults {
    public final int getDefaultAfterExecute() {
        // Storage returns a boxed value that is unboxed through Number. The fallback is the enum's
        // numeric id rather than the constant, so callers compare results against getId values.
        Number num = (Number) SettingsStorage.INSTANCE.get(PreferenceKey.DEFAULT_AFTER_EXECUTE.getKey(), OrderAction.REMOVE.getId());
        return num.intValue();
    }

    public final int getDefaultAlertType() {
        Number num = (Number) SettingsStorage.INSTANCE.get(PreferenceKey.DEFAULT_ALERT_TYPE.getKey(), PriceField.LAST.getId());
        return num.intValue();
    }

    public final int getDefaultCondition() {
        Number num = (Number) SettingsStorage.INSTANCE.get(PreferenceKey.DEFAULT_CONDITION.getKey(), ComparisonOperator.MORE.getId());
        return num.intValue();
    }

    public final int getDefaultImportance() {
        Number num = (Number) SettingsStorage.INSTANCE.get(PreferenceKey.DEFAULT_IMPORTANCE.getKey(), Priority.MEDIUM.getId());
        return num.intValue();
    }

    // Defaults to popup and sound combined
    public final int getDefaultNotificationType() {
        // This value is a bitmask: toMask combines the POPUP and SOUND channels into one int. A
        // saved value replaces the whole mask rather than adding channels to it.
        Number num = (Number) SettingsStorage.INSTANCE.get(PreferenceKey.DEFAULT_NOTIFICATION_TYPE.getKey(), AlertNotificationChannel.Companion.toMask(kotlin.collections.CollectionsKt.listOf(new AlertNotificationChannel[]{AlertNotificationChannel.POPUP, AlertNotificationChannel.SOUND})));
        return num.intValue();
    }

    public final void setDefaultAfterExecute(int orderAction) {
        // Values are stored exactly as given, with no check that they match a known id.
        SettingsStorage.INSTANCE.put(PreferenceKey.DEFAULT_AFTER_EXECUTE.getKey(), orderAction);
    }

    public final void setDefaultAlertType(int alertType) {
        SettingsStorage.INSTANCE.put(PreferenceKey.DEFAULT_ALERT_TYPE.getKey(), alertType);
    }

    public final void setDefaultCondition(int rule) {
        SettingsStorage.INSTANCE.put(PreferenceKey.DEFAULT_CONDITION.getKey(), rule);
    }

    public final void setDefaultImportance(int importance) {
        SettingsStorage.INSTANCE.put(PreferenceKey.DEFAULT_IMPORTANCE.getKey(), importance);
    }

    public final void setDefaultNotificationType(int notificationType) {
        SettingsStorage.INSTANCE.put(PreferenceKey.DEFAULT_NOTIFICATION_TYPE.getKey(), notificationType);
    }

    // The names the settings screen's loaders and savers use.
    public final int getAlertType() {
        return getDefaultAlertType();
    }

    public final void setAlertType(int alertType) {
        setDefaultAlertType(alertType);
    }

    public final int getCondition() {
        return getDefaultCondition();
    }

    public final void setCondition(int rule) {
        setDefaultCondition(rule);
    }

    public final int getImportance() {
        return getDefaultImportance();
    }

    public final void setImportance(int importance) {
        setDefaultImportance(importance);
    }

    public final int getAfterExecute() {
        return getDefaultAfterExecute();
    }

    public final void setAfterExecute(int orderAction) {
        setDefaultAfterExecute(orderAction);
    }

    public final int getNotifications() {
        return getDefaultNotificationType();
    }

    public final void setNotifications(int notificationType) {
        setDefaultNotificationType(notificationType);
    }

    /** The saved notification channels' mask, as the alert form reads it. */
    public final int getNotificationType() {
        // A third name for the same mask; it reads the same key as getNotifications.
        return getDefaultNotificationType();
    }
}
