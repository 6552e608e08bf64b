package com.lorrerel.utils.extension

import com.lorrerel.profinanceapi.b.format.AlertQuote
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker
import com.lorrerel.utils.AlertQuoteMapper

/*
 * The order ticket's checks of an order being edited, each through OrderRestrictionChecker: the
 * message of the first restriction found, or null when the order passes.
 */

private fun AlertQuote?.message(): String? = this?.let { AlertQuoteMapper.toMessage(it) }

/** May the order be modified at all (trading locked, account, pending states). */
fun Order.validateOrder(): String? {
    val symbol = marketInfo ?: return null
    val account = account ?: return null
    return OrderRestrictionChecker.INSTANCE.checkOrderModify(this, symbol, account, false).firstOrNull().message()
}

/** The order price and its stop price lie within the symbol's price limits. */
fun Order.validatePrice(): String? {
    val symbol = marketInfo ?: return null
    return OrderRestrictionChecker.INSTANCE.checkPriceLimits(symbol, price, stopPrice, orderType).message()
}

/** The stop loss lies on the losing side of the price: below it for a buy, above it for a sell. */
fun Order.validateStopLossPrice(): String? = if (isBuy) validateBuyPrice() else validateSellPrice()

/** The stop-limit price lies within the symbol's price limits. */
fun Order.validateStopLimitPrice(): String? {
    val symbol = marketInfo ?: return null
    val limit = stopLimit ?: return null
    return OrderRestrictionChecker.INSTANCE.checkPriceLimits(symbol, limit, null as java.math.BigDecimal?, orderType).message()
}

/** A buy's stop loss lies below its reference price. */
fun Order.validateBuyPrice(): String? {
    val symbol = marketInfo ?: return null
    return OrderRestrictionChecker.INSTANCE.checkStopLossBelow(this, symbol).message()
}

/** A buy's take profit lies above its reference price. */
fun Order.validateBuyLimitPrice(): String? {
    val symbol = marketInfo ?: return null
    return OrderRestrictionChecker.INSTANCE.checkTakeProfitAbove(this, symbol).message()
}

/** A sell's stop loss lies above its reference price. */
fun Order.validateSellPrice(): String? {
    val symbol = marketInfo ?: return null
    return OrderRestrictionChecker.INSTANCE.checkStopLossAbove(this, symbol).message()
}

/** A sell's take profit lies below its reference price. */
fun Order.validateSellLimitPrice(): String? {
    val symbol = marketInfo ?: return null
    return OrderRestrictionChecker.INSTANCE.checkTakeProfitBelow(this, symbol).message()
}
