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

fun isPositive(value: Double?): Boolean = value != null && value > 0.0

fun isPositive(value: BigDecimal?): Boolean = value != null && value.signum() > 0

/** A quantity in units as a number of lots of the given size (unchanged when the size is zero). */
fun BigDecimal.lotsFromHighUnits(lotSize: BigDecimal): BigDecimal =
    if (lotSize.signum() == 0) this else divideWithMaxScale(lotSize)

fun Double.isZero(): Boolean = NumberChecks.isZero(this)
