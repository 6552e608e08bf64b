/*
 * A Function0 that yields the drawing menu radius dimension from the chart's resources as a Float,
 * or 0 when the context or its resources are null.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;

final class ChartMenuRadiusSupplier extends Lambda implements Function0 {
    ChartMenuRadiusSupplier(ChartBase chartBase) {
        super(0);
        this.chartBase = chartBase;
    }

    /**
     * Looked up on every call rather than cached. Both fallbacks give 0f, the same value a
     * zero-radius resource would give.
     */
    public final Float get() {
        Context context = this.chartBase.getContext();
        if (context != null) {
            Resources resources = context.getResources();
            return (resources != null) ? resources.getDimension(R.dimen.drawing_menu_radius) : 0.0F;
        } else {
            return 0.0F;
        }
    }

    public Object invoke() {
        return get();
    }

    final ChartBase chartBase;
}
