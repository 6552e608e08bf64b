/*
 * Returns the watermark mode stored in the shared chart settings, which becomes the selected entry
 * of the trading watermark row.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.WatermarkMode;

final class WatermarkModeGetter extends Lambda implements Function0 {
    public static final WatermarkModeGetter INSTANCE = new WatermarkModeGetter();

    WatermarkModeGetter() {
        super(0);
    }

    public final WatermarkMode compute() {
        return AppSettings.INSTANCE.getChartSettings().getWatermarkMode();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
