/*
 * A Function0 that reads the drawing menu radius dimension from the resources of the ProChart that
 * the host holds through a weak reference.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.ProChart;

import java.lang.ref.WeakReference;

final class MenuRadiusSupplier extends Lambda implements Function0 {
    MenuRadiusSupplier(DrawingMenuHost drawingMenuHost) {
        super(0);
        this.host = drawingMenuHost;
    }

    /**
     * The result is 0f when the host has no reference, the chart has been collected, or the
     * context or its resources are null. Because the reference is weak, the chart is never kept
     * alive by this supplier.
     */
    public final Float get() {
        WeakReference<ProChart> chartReference = host.getChartReference();
        ProChart proChart;
        if (chartReference != null) {
            proChart = chartReference.get();
            if (proChart != null) {
                Context context = proChart.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    return (resources != null) ? resources.getDimension(R.dimen.drawing_menu_radius) : 0.0F;
                }
            }
        }

        return 0.0F;
    }

    public Object invoke() {
        return get();
    }

    final DrawingMenuHost host;
}
