package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.core.menu.DialogManager
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.utils.extension.showPlaceConfirmation
import com.lorrerel.view.main.chart.ChartRenderer
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Shows the place confirmation dialog for [order] with a callback that calls
 * [ChartRenderer.placeOrder].
 */
internal class ConfirmOrderAction(
    private val order: Order,
    private val renderer: ChartRenderer
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Shows the confirmation dialog; its callback calls `placeOrder(order)` on [renderer].
     */
    fun confirmAndRun() {
        // Nothing is placed here directly. placeOrder runs only from the dialog's callback, with
        // the same order the dialog shows.
        showPlaceConfirmation(DialogManager.instance, order = order) {
            renderer.placeOrder(order)
        }
    }

    /**
     * Zero-argument entry point that only delegates to confirmAndRun.
     */
    override fun invoke() {
        confirmAndRun()
    }
}
