/*
 * A Function0 that returns the drawing menu button size dimension from the chart's resources as a
 * Float, looking it up again on every invoke.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;

final class ChartButtonSizeSupplier extends Lambda implements Function0 {
    /**
     * super(0) gives the Lambda an arity of zero, matching Function0.
     */
    ChartButtonSizeSupplier(ChartBase chartBase) {
        super(0);
        this.chartBase = chartBase;
    }

    public final Float get() {
        return Float.valueOf(this.chartBase.getContext().getResources().getDimension(R.dimen.drawing_menu_button_size));
    }

    public Object invoke() {
        return get();
    }

    final ChartBase chartBase;
}
