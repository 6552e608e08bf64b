package com.lorrerel.view.main.chart.proChart.renderers

import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog
import kotlin.jvm.internal.Lambda

/**
 * Configures the "incorrect product type" alert dialog.
 *
 * Sets the account name and the format string
 * `R.string.position_incorrect_product_type` with the account's
 * name and the instrument's name as message arguments.
 *
 * @param account    The account whose name is substituted into the message.
 * @param symbolInfo The symbol whose instrument name is substituted into the message.
 */
internal class IncorrectProductTypeAlert(
    private val account: Account,
    private val symbolInfo: SymbolInfo
) : Lambda<Unit>(1), (ConfirmationDialog) -> Unit {
    /**
     * Wires [alert]'s account label and message body.
     */
    fun configure(alert: ConfirmationDialog) {
        // The label and the message both use account.name, so they always name the same account.
        alert.addAccountName { account.name }
        alert.message {
            // The arguments are positional: the account name comes first and the instrument name
            // second, so the resource string's placeholders must keep that order.
            String.format(
                ResourceStrings.instance.getString(R.string.position_incorrect_product_type),
                account.name,
                symbolInfo.instrument.name
            )
        }
    }

    override fun invoke(p1: ConfirmationDialog) {
        configure(p1)
    }
}
