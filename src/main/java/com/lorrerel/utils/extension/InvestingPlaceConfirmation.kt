package com.lorrerel.utils.extension

import com.lorrerel.investing.dialogs.DialogManager
import com.lorrerel.investing.dialogs.InvestingDialogs
import com.lorrerel.investing.dialogs.account
import com.lorrerel.investing.dialogs.message
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker
import com.lorrerel.utils.AlertQuoteMapper
import java.math.RoundingMode

/**
 * Before an investing order is placed: OrderRestrictionChecker checks it as a market operation of
 * its account (delivery, view-only account, price limits, trading and quantity). A refused order
 * is not placed and the reasons are shown, one a line; an order that passes goes through
 * OrderConfirmationsKt.showInvestingPlaceConfirmation (the price-limit warning) to [onDone].
 */
fun InvestingDialogs.showInvestingPlaceConfirmation(
    cancelable: Boolean,
    order: Order,
    onCancel: (Order) -> Unit = {},
    onDone: (Order) -> Unit,
) {
    val symbol = order.marketInfo ?: return
    val account = order.account ?: return
    // A fraction of a share still counts as a quantity, so it is rounded up before the check.
    val quantity = order.amount.setScale(0, RoundingMode.UP).toInt()
    val restrictions = OrderRestrictionChecker.INSTANCE.checkMarketOperation(
        symbol, account, order, quantity, true, order.category, false
    )
    if (restrictions.isEmpty()) {
        OrderConfirmationsKt.showInvestingPlaceConfirmation(DialogManager.INSTANCE, cancelable, order, onCancel, onDone)
    } else {
        createAlert {
            account { account.name }
            message { restrictions.joinToString("\n") { AlertQuoteMapper.toMessage(it) } }
        }
    }
}
