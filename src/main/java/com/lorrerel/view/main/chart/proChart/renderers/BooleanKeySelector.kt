package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.view.main.chart.proChart.renderers.alerts.ChartItemRenderer
import kotlin.jvm.internal.Lambda

/**
 * Sort key selector returning [ChartItemRenderer.isSelected].
 */
internal object BooleanKeySelector : Lambda<Comparable<*>?>(1), (ChartItemRenderer) -> Comparable<*>? {
    /** Returns the boolean sort key for [p1]. */
    override fun invoke(p1: ChartItemRenderer): Comparable<*>? {
        // Booleans order false before true, so unselected renderers come first in an ascending
        // sort.
        return p1.isSelected
    }
}
