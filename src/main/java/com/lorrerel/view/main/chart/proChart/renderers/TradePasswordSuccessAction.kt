package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.view.main.chart.ChartRenderer
import kotlin.jvm.internal.Lambda

/**
 * The trade password was accepted: the position changed on the chart goes to the server.
 */
internal class TradePasswordSuccessAction(
    private val renderer: ChartRenderer,
    private val position: Position
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        renderer.updatePosition(position)
    }
}
