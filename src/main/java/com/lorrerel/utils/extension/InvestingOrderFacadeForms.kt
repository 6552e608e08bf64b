package com.lorrerel.utils.extension

import com.lorrerel.profinanceapi.trading.Order

/*
 * The investing order item's forms of OrderExtensionsKt2's price texts; each hands on to its static.
 */

fun formatEntryPrice(order: Order): String? = OrderExtensionsKt2.formatEntryPrice(order)

fun formatSecondaryPrice(order: Order): String? = OrderExtensionsKt2.formatSecondaryPrice(order)

fun Order.formatQuaternaryPrice(): String? = OrderExtensionsKt2.formatQuaternaryPrice(this)

fun Order.formatQuinaryPrice(): String? = OrderExtensionsKt2.formatQuinaryPrice(this)

fun Order.formatOffsetPrice(): String? = OrderExtensionsKt2.formatOffsetPrice(this)
