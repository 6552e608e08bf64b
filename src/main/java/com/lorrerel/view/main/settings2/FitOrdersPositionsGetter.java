/*
 * Reads the fit-orders-and-positions flag from the shared chart settings, boxed as a Boolean so it
 * can be called through the generic Function0 interface.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class FitOrdersPositionsGetter extends Lambda implements Function0 {
    public static final FitOrdersPositionsGetter INSTANCE = new FitOrdersPositionsGetter();

    FitOrdersPositionsGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().isFitOrdersPositions();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
