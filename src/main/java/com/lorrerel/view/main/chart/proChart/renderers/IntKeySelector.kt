/*
 * Maps each chart item renderer to its priority value as a one-argument function that sorting code
 * can call per item.
 */
package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.view.main.chart.proChart.renderers.alerts.ChartItemRenderer
import kotlin.jvm.internal.Lambda

/**
 * Sort key selector returning [ChartItemRenderer.priority].
 */
internal object IntKeySelector : Lambda<Comparable<*>?>(1), (ChartItemRenderer) -> Comparable<*>? {
    /**
     * The return type is Comparable, the same as BooleanKeySelector's, so either selector fits
     * wherever that function type is expected.
     */
    override fun invoke(p1: ChartItemRenderer): Comparable<*>? {
        return p1.priority
    }
}
