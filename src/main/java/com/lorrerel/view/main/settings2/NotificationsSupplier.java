/*
 * Reads the stored notifications value from the default chart alert settings and converts it back
 * into a channel list with AlertNotificationChannel.Companion.fromSetting. AlertsSettings uses the
 * single INSTANCE as the notification item's current-value source.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;

import java.util.List;

final class NotificationsSupplier extends Lambda<List<? extends AlertNotificationChannel>> implements Function0<List<? extends AlertNotificationChannel>> {
    public static final NotificationsSupplier INSTANCE = new NotificationsSupplier();

    NotificationsSupplier() {
        super(0);
    }

    public final List<AlertNotificationChannel> get() {
        // Reads AppSettings on every call, so a selection saved by NotificationsSetter appears on
        // the next read.
        return AlertNotificationChannel.Companion.fromSetting(AppSettings.INSTANCE.getDefaultChartAlertSettings().getNotifications());
    }

    @Override
    public List<? extends AlertNotificationChannel> invoke() {
        return get();
    }
}
