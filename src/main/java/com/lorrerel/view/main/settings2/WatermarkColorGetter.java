/*
 * Returns the watermark color stored in the investing watermark settings, boxed as an Integer for
 * the color picker row of the investing app.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class WatermarkColorGetter extends Lambda implements Function0 {
    public static final WatermarkColorGetter INSTANCE = new WatermarkColorGetter();

    WatermarkColorGetter() {
        super(0);
    }

    public final Integer compute() {
        return AppSettings.INSTANCE.getInvestingSettings().getWatermarkSettings().getWatermarkColor();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
