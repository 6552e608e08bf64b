package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.utils.extension.toBigDecimalOrZero
import com.lorrerel.view.customViews.dialogs.CloseQuantityDialog
import kotlin.jvm.internal.Lambda

/**
 * Configures the close-quantity dialog.
 *
 * Sets the position, the partial-close flag, and the onConfirm callback that
 * updates the position's close quantity and calls `positions.close(position, quantity)`.
 */
internal class CloseQuantityConfigurer(
    private val position: Position,
    private val isPartialClose: Boolean
) : Lambda<Unit>(1), (CloseQuantityDialog) -> Unit {
    /**
     * Wires the position, partial-close flag, and onConfirm callback onto [dialog].
     */
    fun configure(dialog: CloseQuantityDialog) {
        // Both values are fixed at construction and only wrapped in lambdas for the dialog.
        dialog.setPosition { position }
        dialog.setEditable { isPartialClose }
        dialog.setOnConfirm {
            // The close quantity is set on the position before the close request is sent. Both
            // take the same confirmed input, so they stay in step.
            position.closeAmount = it.toBigDecimalOrZero()
            ServerApi.Instance.executor.tradingService.closePosition(position, it.toBigDecimalOrZero())
        }
    }

    override fun invoke(p1: CloseQuantityDialog) {
        configure(p1)
    }
}
