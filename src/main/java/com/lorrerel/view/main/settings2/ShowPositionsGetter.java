/*
 * Reads the show-positions flag from the shared chart settings on every call and returns it boxed,
 * giving the check row its current state.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class ShowPositionsGetter extends Lambda implements Function0 {
    public static final ShowPositionsGetter INSTANCE = new ShowPositionsGetter();

    ShowPositionsGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().isShowPositions();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
