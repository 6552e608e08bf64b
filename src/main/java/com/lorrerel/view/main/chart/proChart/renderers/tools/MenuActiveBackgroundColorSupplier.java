/*
 * A Function0 that resolves the drawing menu active item background color from the context of the
 * ProChart that the host holds through a weak reference.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.ProChart;

import java.lang.ref.WeakReference;

final class MenuActiveBackgroundColorSupplier extends Lambda implements Function0 {
    MenuActiveBackgroundColorSupplier(DrawingMenuHost drawingMenuHost) {
        super(0);
        this.host = drawingMenuHost;
    }

    /**
     * Three cases fall through to 0: no reference from the host, a chart already collected, or a
     * chart with a null context. Because the reference is weak, this supplier never keeps the
     * chart alive.
     */
    public final Integer get() {
        WeakReference<ProChart> chartReference = host.getChartReference();
        ProChart proChart;
        if (chartReference != null) {
            proChart = chartReference.get();
            if (proChart != null) {
                Context context = proChart.getContext();
                if (context != null) {
                    return Integer.valueOf(ContextUtilsKt.resolveAttributeData(context, R.attr.color_drawing_menu_active_item_background, null, false, 6, null));
                }
            }
        }

        return 0;
    }

    public Object invoke() {
        return get();
    }

    final DrawingMenuHost host;
}
