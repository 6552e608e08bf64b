/*
 * Controls visibility of the trading watermark color row. It yields true whenever the chart
 * watermark mode is not NONE, so a chosen color only matters once a mode is picked.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.WatermarkMode;

final class WatermarkColorVisibleGetter extends Lambda implements Function0 {
    public static final WatermarkColorVisibleGetter INSTANCE = new WatermarkColorVisibleGetter();

    WatermarkColorVisibleGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().getWatermarkMode() != WatermarkMode.NONE;
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
