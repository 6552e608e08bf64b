/*
 * Reads the shared chart setting that says whether alerts are drawn, boxed as a Boolean so a check
 * row can call it through the zero-argument function interface.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class AlertsGetter extends Lambda implements Function0 {
    public static final AlertsGetter INSTANCE = new AlertsGetter();

    AlertsGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().isShowAlerts();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
