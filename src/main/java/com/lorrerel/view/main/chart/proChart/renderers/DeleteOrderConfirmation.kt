package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.JobCommand
import com.lorrerel.profinanceapi.trading.Alert
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog
import com.lorrerel.view.main.chart.ChartRenderer
import com.lorrerel.view.main.chart.proChart.ProChart
import kotlin.jvm.internal.Lambda

/**
 * Confirms deletion of an [Alert] and, on confirm, sends the delete
 * command and redraws the chart.
 *
 * @param message   The confirmation message string.
 * @param alert     The alert to delete.
 * @param renderer  The chart renderer; used to get the chart through [ChartRenderer.chart].
 */
internal class DeleteOrderConfirmation(
    private val message: String,
    private val alert: Alert,
    private val renderer: ChartRenderer
) : Lambda<Unit>(1), (TwoButtonConfirmationDialog) -> Unit {
    /** Wires the message and positive callback onto [dialog]. */
    fun configure(dialog: TwoButtonConfirmationDialog) {
        dialog.message { message }
        // The delete is sent only from the positive callback. Any other way of closing the dialog
        // leaves the alert in place.
        dialog.setOnPositive {
            // The command is sent by alert id first. If renderer.chart is not a ProChart, the
            // delete still goes out but nothing is redrawn.
            ServerApi.Instance.requestSender.sendAlertCommand(alert.id, JobCommand.DELETE)
            (renderer.chart as? ProChart)?.redraw(true)
        }
    }

    override fun invoke(p1: TwoButtonConfirmationDialog) {
        configure(p1)
    }
}
