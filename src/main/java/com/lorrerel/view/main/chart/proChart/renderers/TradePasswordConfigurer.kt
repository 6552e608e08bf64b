package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.view.customViews.dialogs.TradePasswordDialog
import com.lorrerel.view.main.chart.ChartRenderer
import kotlin.jvm.internal.Lambda

/**
 * Configures the trade-password dialog for [position].
 *
 * Sets onSuccess to [TradePasswordSuccessAction] and onDismiss to
 * [TradePasswordDismissAction].
 */
internal class TradePasswordConfigurer(
    private val renderer: ChartRenderer,
    private val position: Position
) : Lambda<Unit>(1), (TradePasswordDialog) -> Unit {
    /** Wires the success and dismiss callbacks onto [dialog]. */
    fun configure(dialog: TradePasswordDialog) {
        // Both actions are bound to the same renderer and position, so the success and dismiss
        // paths always act on one position.
        dialog.setOnSuccess(TradePasswordSuccessAction(renderer, position))
        dialog.setOnDismiss(TradePasswordDismissAction(renderer, position))
    }

    /**
     * Lets this object be passed as a (TradePasswordDialog) -> Unit; it only delegates to
     * configure.
     */
    override fun invoke(p1: TradePasswordDialog) {
        configure(p1)
    }
}
