/*
 * Returns the watermark color stored in the shared chart settings, boxed as an Integer, for the
 * trading app's color picker row.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class WatermarkColorValueGetter extends Lambda implements Function0 {
    public static final WatermarkColorValueGetter INSTANCE = new WatermarkColorValueGetter();

    WatermarkColorValueGetter() {
        super(0);
    }

    public final Integer compute() {
        return AppSettings.INSTANCE.getChartSettings().getWatermarkColor();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
