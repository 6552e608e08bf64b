/*
 * Converts the selected alert notification channels into the stored form with
 * AlertNotificationChannel.Companion.toSetting and writes it to the default chart alert settings.
 * AlertsSettings registers the single INSTANCE as the notification multi-choice's value-changed
 * callback.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;

import java.util.List;

final class NotificationsSetter extends Lambda<Unit> implements Function1<List<? extends AlertNotificationChannel>, Unit> {
    public static final NotificationsSetter INSTANCE = new NotificationsSetter();

    NotificationsSetter() {
        super(1);
    }

    public final void set(List<? extends AlertNotificationChannel> it) {
        // The whole selection is written on each call, replacing the previous stored value rather
        // than adding to it.
        AppSettings.INSTANCE.getDefaultChartAlertSettings().setNotifications(AlertNotificationChannel.Companion.toSetting(it));
    }

    @Override
    public Unit invoke(List<? extends AlertNotificationChannel> it) {
        set(it);
        return Unit.INSTANCE;
    }
}
