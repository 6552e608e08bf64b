@file:JvmName("ThematicArgs")

package com.lorrerel.investing.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorrerel.investing.ui.marketoperation.orderentry.OrderEntryType
import com.lorrerel.profinanceapi.model.symbol.SymbolId

/**
 * The arguments the investing router hands a screen it opens with a builder (the thematic list: the
 * theme's id; the order wizard: where it was opened from, the symbol, the side, the amount and the asset sold), kept in the
 * fragment's Bundle and read back there by the functions below.
 */
class ThematicArgsBuilder(init: ThematicArgsBuilder.() -> Unit) {
    var id: Long? = null
    var sourceId: Int? = null
    var orderEntryType: OrderEntryType? = null
    var symbol: SymbolId? = null
    var side: Int? = null
    var amount: Double? = null
    var assetId: Int? = null

    init {
        init()
    }

    fun build(): Bundle = Bundle().apply {
        id?.let { putLong(KEY_ID, it) }
        sourceId?.let { putInt(KEY_SOURCE, it) }
        orderEntryType?.let { putSerializable(KEY_ENTRY_TYPE, it) }
        // SymbolId travels as its string form "routeId:instrumentId..."
        symbol?.let { putString(KEY_SYMBOL, it.toString()) }
        side?.let { putInt(KEY_SIDE, it) }
        amount?.let { putDouble(KEY_AMOUNT, it) }
        assetId?.let { putInt(KEY_ASSET, it) }
    }
}

private const val KEY_ID = "ARGS_ID"
private const val KEY_SOURCE = "ARGS_SOURCE_ID"
private const val KEY_ENTRY_TYPE = "ARGS_ORDER_ENTRY_TYPE"
private const val KEY_SYMBOL = "ARGS_SYMBOL"
private const val KEY_SIDE = "ARGS_SIDE"
private const val KEY_AMOUNT = "ARGS_AMOUNT"
private const val KEY_ASSET = "ARGS_ASSET_ID"
private const val KEY_FALLBACK = "ARGS_FALLBACK_SELL_SYMBOL"
private const val KEY_PAGE = "ARGS_INITIAL_PAGE"

fun getInstrumentId(fragment: Fragment): Long? =
    fragment.arguments?.takeIf { it.containsKey(KEY_ID) }?.getLong(KEY_ID)

fun entryType(fragment: Fragment): OrderEntryType? =
    fragment.arguments?.getSerializable(KEY_ENTRY_TYPE) as? OrderEntryType

fun symbolId(fragment: Fragment): SymbolId? =
    fragment.arguments?.getString(KEY_SYMBOL)?.let { SymbolId(it) }

fun side(fragment: Fragment): Int? =
    fragment.arguments?.takeIf { it.containsKey(KEY_SIDE) }?.getInt(KEY_SIDE)

fun amount(fragment: Fragment): Double? =
    fragment.arguments?.takeIf { it.containsKey(KEY_AMOUNT) }?.getDouble(KEY_AMOUNT)

fun assetId(fragment: Fragment): Int? =
    fragment.arguments?.takeIf { it.containsKey(KEY_ASSET) }?.getInt(KEY_ASSET)

fun fallbackValue(fragment: Fragment): Boolean =
    fragment.arguments?.getBoolean(KEY_FALLBACK) ?: false

fun initialPage(fragment: Fragment): Int? =
    fragment.arguments?.takeIf { it.containsKey(KEY_PAGE) }?.getInt(KEY_PAGE)
