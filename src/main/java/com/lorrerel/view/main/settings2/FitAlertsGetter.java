/*
 * Reads the fit-alerts flag from the shared chart settings and returns it boxed, for use as the
 * checked state of a check row.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class FitAlertsGetter extends Lambda implements Function0 {
    public static final FitAlertsGetter INSTANCE = new FitAlertsGetter();

    FitAlertsGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().isFitAlerts();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
