package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.utils.extension.getOrderAccount
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog
import kotlin.jvm.internal.Lambda

/**
 * Configures the internet-not-connected alert dialog.
 *
 * Sets the account name to the order's account and uses the
 * `main_internet_not_connected` string as the message body.
 */
internal class AccountAlertConfigurer(private val order: Order) : Lambda<Unit>(1), (ConfirmationDialog) -> Unit {
    /**
     * Wires [alert]'s account label and message body.
     */
    fun configure(alert: ConfirmationDialog) {
        // getOrderAccount may return null. The safe call then gives a null account name instead of
        // throwing.
        alert.addAccountName { order.getOrderAccount()?.name }
        // The body is the fixed connectivity string and carries no order data.
        alert.message { ResourceStrings.instance.getString(R.string.main_internet_not_connected) }
    }

    /**
     * Delegates to configure.
     */
    override fun invoke(p1: ConfirmationDialog) {
        configure(p1)
    }
}
