package com.lorrerel.utils

import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.velocity.R

/**
 * The short name of an order's type, as a string resource, for the rows that show own orders.
 */
object OrderTypeResolver {
    @JvmStatic
    fun resolve(order: Order): Int = when (order.orderType) {
        1 -> R.string.or_type_market
        2 -> R.string.or_type_stop
        3 -> R.string.or_type_limit
        4, 100 -> R.string.or_type_stoplimit
        5 -> R.string.or_type_trailingstop
        23 -> R.string.or_type_oco
        else -> R.string.or_type_manual
    }
}
