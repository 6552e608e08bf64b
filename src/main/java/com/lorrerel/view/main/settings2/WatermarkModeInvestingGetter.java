/*
 * Returns the watermark mode from the investing watermark settings, which are kept apart from the
 * chart settings. It becomes the selected entry of the investing row.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.WatermarkMode;

final class WatermarkModeInvestingGetter extends Lambda implements Function0 {
    public static final WatermarkModeInvestingGetter INSTANCE = new WatermarkModeInvestingGetter();

    WatermarkModeInvestingGetter() {
        super(0);
    }

    public final WatermarkMode compute() {
        return AppSettings.INSTANCE.getInvestingSettings().getWatermarkSettings().getWatermarkMode();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
