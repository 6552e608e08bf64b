package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.view.main.chart.ChartRenderer
import com.lorrerel.view.main.chart.proChart.ProChart
import kotlin.jvm.internal.Lambda

/**
 * The trade password was dismissed: nothing is sent, and the chart is redrawn so that the
 * position's lines stand where the server has them again.
 */
internal class TradePasswordDismissAction(
    private val renderer: ChartRenderer,
    @Suppress("unused") private val position: Position
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        (renderer.chart as? ProChart)?.redraw(true)
    }
}
