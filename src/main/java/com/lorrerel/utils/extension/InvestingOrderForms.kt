@file:JvmName("InvestingOrderFormsKt")

package com.lorrerel.utils.extension

import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.trading.SymbolInfo

/** The colour with the given alpha, as the investing order sheet writes it (Int.colorWithAlpha). */
fun colorWithAlpha(color: Int, alpha: Int): Int = color.colorWithAlpha(alpha)

/**
 * InstrumentExtensionsKt.isMultiplePositionOpen as Kotlin callers write it; without a product type
 * no position mode applies, so false.
 */
fun SymbolInfo.isMultiplePositionOpen(productType: ProductType?, accountId: Int?): Boolean =
    productType != null && InstrumentExtensionsKt.isMultiplePositionOpen(this, productType, accountId)

/** InstrumentExtensionsKt.pickPriorityProductType as Kotlin callers write it. */
fun pickPriorityProductType(symbolInfo: SymbolInfo, candidates: List<ProductType>, accountId: Int): ProductType =
    InstrumentExtensionsKt.pickPriorityProductType(symbolInfo, candidates, accountId)

/** The value rounded to the given number of decimals (NumberExtensionsKt's roundTo). */
fun Double.roundTo(digits: Int): Double = roundTo(this, digits)

/** One text as it is; several numbered one a line ("1. ...", "2. ..."); none gives "". */
fun List<String>.joinNumbered(): String =
    if (size == 1) first() else mapIndexed { index, text -> "${index + 1}. $text" }.joinToString("\n")

/** A quantity in units as lots of the instrument. */
fun SymbolInfo.toLots(quantity: java.math.BigDecimal): Double = quantity.toDouble() / lotSize.toDouble()

/** A quantity in lots as units of the instrument. */
fun SymbolInfo.fromLots(lots: java.math.BigDecimal): java.math.BigDecimal = lots.multiply(lotSize)

/** The decimals a quantity in lots shows: those of the lot step. */
val SymbolInfo.lotsPrecision: Int
    get() = lotStepDigits

/** The order types the instrument's route allows: their names and codes (InstrumentExtensionsKt). */
fun SymbolInfo.buildOrderTypeLists(): Pair<List<String>, List<Int>> = InstrumentExtensionsKt.buildOrderTypeLists(this)

/** InstrumentExtensionsKt.getReferencePrice with the instrument as receiver. */
fun SymbolInfo.getReferencePrice(entryType: Int, displayType: Int): Double =
    InstrumentExtensionsKt.getReferencePrice(this, entryType, displayType)
