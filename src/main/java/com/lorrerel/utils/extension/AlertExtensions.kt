@file:JvmName("AlertExtensionsKt")

package com.lorrerel.utils.extension

import com.lorrerel.profinanceapi.b.format.ComparisonOperator
import com.lorrerel.profinanceapi.trading.Alert

/**
 * The alert's condition as the list shows it: the price it watches, the comparison and the level,
 * e.g. "BID >= 1.12345" (the level in the symbol's price format, plain without a symbol).
 */
fun Alert.getDescription(): String {
    val sign = when (condition) {
        ComparisonOperator.MORE -> ">"
        ComparisonOperator.LESS -> "<"
        ComparisonOperator.MORE_EQUAL -> ">="
        ComparisonOperator.LESS_EQUAL -> "<="
        null -> ""
    }
    val level = symbol?.formatPrice(price) ?: price.toString()
    return listOfNotNull(direction?.name, sign.ifEmpty { null }, level).joinToString(" ")
}
