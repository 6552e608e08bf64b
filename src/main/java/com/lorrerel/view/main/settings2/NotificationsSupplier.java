package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.NotificationChannel2;

import java.util.List;

/**
 * Selected channels, decoded from the stored setting with fromSetting. NotificationsSetter encodes
 * with toSetting, so the two conversions must stay inverse.
 */
final class NotificationsSupplier extends Lambda<List<? extends NotificationChannel2>> implements Function0<List<? extends NotificationChannel2>> {
    public static final NotificationsSupplier INSTANCE = new NotificationsSupplier();

    NotificationsSupplier() {
        super(0);
    }

    public final List<NotificationChannel2> get() {
        return NotificationChannel2.Companion.fromSetting(AppSettings.INSTANCE.getDefaultChartAlertSettings().getNotifications());
    }

    @Override
    public List<? extends NotificationChannel2> invoke() {
        return get();
    }
}
