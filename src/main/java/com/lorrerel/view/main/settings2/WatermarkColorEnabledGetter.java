/*
 * Controls visibility of the investing watermark color row. It yields true whenever the investing
 * watermark mode is anything other than NONE.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.WatermarkMode;

final class WatermarkColorEnabledGetter extends Lambda implements Function0 {
    public static final WatermarkColorEnabledGetter INSTANCE = new WatermarkColorEnabledGetter();

    WatermarkColorEnabledGetter() {
        super(0);
    }

    public final Boolean compute() {
        // Example: with mode NONE this gives false and the color row is hidden; with LOGO it gives
        // true.
        return AppSettings.INSTANCE.getInvestingSettings().getWatermarkSettings().getWatermarkMode() != WatermarkMode.NONE;
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
