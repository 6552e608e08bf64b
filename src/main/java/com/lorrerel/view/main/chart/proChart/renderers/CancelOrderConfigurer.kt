package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.view.customViews.dialogs.TradePasswordDialog
import com.lorrerel.view.main.chart.ChartRenderer
import kotlin.jvm.internal.Lambda

/**
 * Configures the trade-password dialog for [order].
 *
 * Sets onSuccess to [ChartRenderer.cancelOrder] for the order.
 */
internal class CancelOrderConfigurer(
    private val renderer: ChartRenderer,
    private val order: Order
) : Lambda<Unit>(1), (TradePasswordDialog) -> Unit {
    /** Wires the onSuccess callback that cancels [order]. */
    fun configure(dialog: TradePasswordDialog) {
        // The callback captures the order fixed at construction, so it cancels that order whenever
        // the dialog later succeeds.
        dialog.setOnSuccess { renderer.removeOrder(order) }
    }

    /**
     * Delegates to configure, so using this as a function behaves the same as calling configure.
     */
    override fun invoke(p1: TradePasswordDialog) {
        configure(p1)
    }
}
