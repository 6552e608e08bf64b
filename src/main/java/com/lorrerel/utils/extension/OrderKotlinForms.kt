@file:JvmName("OrderKotlinFormsKt")

package com.lorrerel.utils.extension

import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.MarketOperation
import java.math.BigDecimal

/** The account an order or position trades for, as Kotlin callers write it (OrderExtensionsKt.getOrderAccount). */
fun MarketOperation.getOrderAccount(): Account? = OrderExtensionsKt.getOrderAccount(this)

/** The value cut to the given number of decimals, as Kotlin callers write it (scaledDown). */
fun BigDecimal.scaleDown(digits: Int): BigDecimal = scaledDown(digits)

/** A shown quantity as an input field takes it: without grouping spaces, empty when there is none. */
fun String?.toInputText(): String = this?.filterNot { it.isWhitespace() }.orEmpty()
