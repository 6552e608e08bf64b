/*
 * A Function0 that resolves the drawing menu content color attribute from the chart's context, and
 * yields 0 when the chart has no context.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;

final class ChartMenuContentColorSupplier extends Lambda implements Function0 {
    ChartMenuContentColorSupplier(ChartBase chartBase) {
        super(0);
        this.chartBase = chartBase;
    }

    /**
     * Nothing is cached: each call reads the context and resolves the attribute again, so the
     * result follows the chart's current context.
     */
    public final Integer get() {
        Context context = this.chartBase.getContext();
        return context != null ? ContextUtilsKt.resolveAttributeData(context, R.attr.color_drawing_menu_content_color, null, false, 6, null) : 0;
    }

    public Object invoke() {
        return get();
    }

    final ChartBase chartBase;
}
