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
