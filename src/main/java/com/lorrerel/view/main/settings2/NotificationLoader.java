/*
 * Reads the stored notifications value from the default alert settings and expands it into a list
 * of channels with AlertNotificationChannel.Companion.fromMask. AlertsSettingsSection uses
 * INSTANCE as the current selection of its multi-select notification picker.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;

import java.util.List;

final class NotificationLoader extends Lambda implements Function0 {
    public static final NotificationLoader INSTANCE = new NotificationLoader();

    public final List<AlertNotificationChannel> load() {
        return AlertNotificationChannel.Companion.fromMask(AppSettings.INSTANCE.getDefaultAlertSettings().getNotifications());
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    NotificationLoader() {
        super(0);
    }
}
