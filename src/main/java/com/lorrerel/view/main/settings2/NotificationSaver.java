/*
 * Collapses the chosen channel list into a single value with toMask and stores it as the default
 * notifications setting, which mirrors NotificationLoader. AlertsSettingsSection registers
 * INSTANCE as the notification picker's change callback.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.AlertNotificationChannel;

import java.util.List;

final class NotificationSaver extends Lambda implements Function1 {
    public static final NotificationSaver INSTANCE = new NotificationSaver();

    public final void save(List<? extends AlertNotificationChannel> it) {
        // An empty list is not null, so it passes this check and goes on to toMask.
        Intrinsics.checkNotNullParameter(it, "it");
        AppSettings.INSTANCE.getDefaultAlertSettings().setNotifications(AlertNotificationChannel.Companion.toMask(it));
    }

    @Override
    public Object invoke(Object p1) {
        // The cast checks only that p1 is a List; the types of its elements are not checked at
        // this point.
        this.save((List)p1);
        return Unit.INSTANCE;
    }

    NotificationSaver() {
        super(1);
    }
}
