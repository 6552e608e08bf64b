/*
 * Reads the visual-trading time-in-force flag from the shared chart settings, boxed for use as a
 * check row's current state.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class VisualTradingTifGetter extends Lambda implements Function0 {
    public static final VisualTradingTifGetter INSTANCE = new VisualTradingTifGetter();

    VisualTradingTifGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().isVisualTradingTif();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
