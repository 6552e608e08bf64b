package com.lorrerel.view.main.chart.proChart.model

import com.lorrerel.view.main.chart.proChart.scale.LabelType

/**
 * A text label a window draws on its scale after its layers: at (x, y) in the given colour and
 * size, aligned by align. Labels are drawn in order of priority, so a higher one paints over a
 * lower one.
 */
class ChartLabel(
    val type: LabelType = LabelType.companion.defaultType,
    val value: Double = 0.0,
    val color: Int = 0,
    val text: String = "",
    val size: Float? = null,
    val x: Float? = null,
    val y: Float? = null,
    val align: Int = 0,
    val priority: Int = 0
) : Comparable<ChartLabel> {
    override fun compareTo(other: ChartLabel): Int = priority.compareTo(other.priority)
}
