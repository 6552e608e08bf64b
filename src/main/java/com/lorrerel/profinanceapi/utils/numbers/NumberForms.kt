package com.lorrerel.profinanceapi.utils.numbers

import java.math.BigDecimal

/*
 * The number forms the order ticket's Kotlin files import; each hands on to NumberChecks.
 */

fun Double?.toBigDecimalOrNull(): BigDecimal? = NumberChecks.toBigDecimalOrNull(this)

fun Double?.asBigDecimal(): BigDecimal? = NumberChecks.toBigDecimalOrNull(this)

/** Equal in value whatever the scale: 1.50 equals 1.5. */
fun BigDecimal.isEqual(other: BigDecimal): Boolean = compareTo(other) == 0

fun BigDecimal.divideWithMaxScale(divisor: BigDecimal): BigDecimal = NumberChecks.divide(this, divisor)
