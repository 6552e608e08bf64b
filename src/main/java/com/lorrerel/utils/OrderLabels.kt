package com.lorrerel.utils

import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.velocity.R

/**
 * The string resource that names an order's type on its chart line, by the order's type code as
 * TradeLabels reads it: a code without its own name counts as a manual order.
 */
object OrderLabels {
    @JvmStatic
    fun labelId(order: Order): Int = when (order.multiplier) {
        1 -> R.string.or_type_market
        2 -> R.string.or_type_stop
        3 -> R.string.or_type_limit
        4, 100 -> R.string.or_type_stoplimit
        5 -> R.string.or_type_trailingstop
        23 -> R.string.or_type_oco
        else -> R.string.or_type_manual
    }
}
