package com.lorrerel.utils.extension

import com.lorrerel.profinanceapi.trading.Order

/*
 * The investing order item's forms of OrderConfirmationsKt's price texts; each hands on to its static.
 */

fun formatEntryPrice(order: Order): String? = OrderConfirmationsKt.formatEntryPrice(order)

fun formatSecondaryPrice(order: Order): String? = OrderConfirmationsKt.formatSecondaryPrice(order)

fun Order.formatQuaternaryPrice(): String? = OrderConfirmationsKt.formatQuaternaryPrice(this)

fun Order.formatQuinaryPrice(): String? = OrderConfirmationsKt.formatQuinaryPrice(this)

fun Order.formatOffsetPrice(): String? = OrderConfirmationsKt.formatOffsetPrice(this)
