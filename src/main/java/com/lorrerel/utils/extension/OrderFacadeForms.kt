/*
 * Gives Kotlin callers top-level and extension functions, each calling one static of
 * OrderConfirmationsKt, InstrumentExtensionsKt, OrderExtensionsKt or PositionExtensionsKt with its
 * arguments in declared order, an extension's receiver going first. Nothing is computed or checked
 * here, so nulls and results pass through unchanged. The defaults on the confirmation forms are
 * filled in here, so those statics always receive explicit values.
 */
package com.lorrerel.utils.extension

import com.lorrerel.core.menu.DialogManager
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo

/*
 * The forms the order ticket's and the orders list's Kotlin files import of OrderConfirmationsKt's
 * and InstrumentExtensionsKt's statics; each hands on to its static.
 */

fun showCancelOrder(order: Order, placeToClose: ClientPanel) = OrderConfirmationsKt.showCancelOrder(order, placeToClose)

/**
 * onCancel defaults to a lambda that does nothing, so a caller that only handles completion passes
 * onDone, usually as a trailing lambda.
 */
fun showModifyConfirmation(dialogManager: DialogManager, order: Order, onCancel: (Order) -> Unit = {}, onDone: (Order) -> Unit) =
    OrderConfirmationsKt.showModifyConfirmation(dialogManager, order, onCancel, onDone)

/**
 * cancelable (default true) comes before the required order, so a caller that skips it must name
 * order, e.g. showPlaceConfirmation(manager, order = o) { } sends cancelable = true and a no-op
 * onCancel.
 */
fun showPlaceConfirmation(dialogManager: DialogManager, cancelable: Boolean = true, order: Order, onCancel: (Order) -> Unit = {}, onDone: (Order) -> Unit) =
    OrderConfirmationsKt.showPlaceConfirmation(dialogManager, cancelable, order, onCancel, onDone)

fun buildOrderTypeLists(symbolInfo: SymbolInfo) = InstrumentExtensionsKt.buildOrderTypeLists(symbolInfo)

fun findDefaultOrderType(symbolInfo: SymbolInfo, entryType: Int): Int = InstrumentExtensionsKt.findDefaultOrderType(symbolInfo, entryType)

fun isTypeAllowed(symbolInfo: SymbolInfo, entryType: Int, orderType: Int): Boolean =
    InstrumentExtensionsKt.isTypeAllowed(symbolInfo, entryType, orderType)

/**
 * level is Int? and is passed on as is, null included, so the static alone decides what a missing
 * level means.
 */
fun isMultiplePositionOpen(symbolInfo: SymbolInfo, productType: ProductType, level: Int?): Boolean =
    InstrumentExtensionsKt.isMultiplePositionOpen(symbolInfo, productType, level)

fun getReferencePrice(symbolInfo: SymbolInfo, entryType: Int, displayType: Int): Double =
    InstrumentExtensionsKt.getReferencePrice(symbolInfo, entryType, displayType)

fun resolveProductType(symbolInfo: SymbolInfo, productType: ProductType, productTypeByte: Int): ProductType =
    InstrumentExtensionsKt.resolveProductType(symbolInfo, productType, productTypeByte)

/**
 * On MarketOperation, this becomes the static's first argument, and a null from OrderExtensionsKt
 * comes back as the nullable OrderSide or String.
 */
fun com.lorrerel.profinanceapi.trading.MarketOperation.getPricingModel(): com.lorrerel.profinanceapi.b.format.OrderSide? =
    OrderExtensionsKt.getPricingModel(this)

fun com.lorrerel.profinanceapi.trading.MarketOperation.getAltPricingModel(): com.lorrerel.profinanceapi.b.format.OrderSide? =
    OrderExtensionsKt.getAltPricingModel(this)

fun com.lorrerel.profinanceapi.trading.MarketOperation.getPriceValidationMessage(): String? =
    OrderExtensionsKt.getPriceValidationMessage(this)

fun SymbolInfo.getVolumeStep(): String = InstrumentExtensionsKt.getVolumeStep(this)

fun SymbolInfo.getProductTypes(productTypeByte: Int): Set<ProductType>? = InstrumentExtensionsKt.getProductTypes(this, productTypeByte)

/**
 * Several Booleans and Ints sit side by side here; named arguments at call sites keep
 * signedVolume, addLabel and round from being swapped.
 */
fun formatVolume(
    symbolInfo: SymbolInfo,
    volume: java.math.BigDecimal,
    signedVolume: Boolean,
    productTypeByte: Int,
    productType: ProductType,
    addLabel: Boolean,
    round: Boolean
): String = InstrumentExtensionsKt.formatVolume(symbolInfo, volume, signedVolume, productTypeByte, productType, addLabel, round)

/**
 * These position texts come from PositionExtensionsKt and are String?, so a null reaches the
 * caller unchanged.
 */
fun getTrailingOffsetText(position: com.lorrerel.profinanceapi.trading.Position): String? = PositionExtensionsKt.getTrailingOffsetText(position)

/**
 * The order price texts come from OrderConfirmationsKt, not OrderExtensionsKt, with the order as
 * the first argument.
 */
fun Order.formatBestPrice(): String? = OrderConfirmationsKt.formatBestPrice(this)

fun Order.formatOrderPrice(): String? = OrderConfirmationsKt.formatOrderPrice(this)

fun Order.formatStopPrice(): String? = OrderConfirmationsKt.formatStopPrice(this)

fun Order.formatTrailingOffset(): String? = OrderConfirmationsKt.formatTrailingOffset(this)

fun com.lorrerel.profinanceapi.trading.MarketOperation.validateVolume(useDefault: Boolean): String? = OrderExtensionsKt.validateVolume(this, useDefault)

fun getStopLossText(position: com.lorrerel.profinanceapi.trading.Position): String? = PositionExtensionsKt.getStopLossText(position)

fun getTakeProfitText(position: com.lorrerel.profinanceapi.trading.Position): String? = PositionExtensionsKt.getTakeProfitText(position)

fun getTrailingStopText(position: com.lorrerel.profinanceapi.trading.Position): String? = PositionExtensionsKt.getTrailingStopText(position)

fun getSlInfoText(position: com.lorrerel.profinanceapi.trading.Position): String? = PositionExtensionsKt.getSlInfoText(position)

fun getSlPriceInfo(position: com.lorrerel.profinanceapi.trading.Position): String? = PositionExtensionsKt.getSlPriceInfo(position)

fun getTpInfoText(position: com.lorrerel.profinanceapi.trading.Position): String? = PositionExtensionsKt.getTpInfoText(position)

fun getLinkedConfirmationText(position: com.lorrerel.profinanceapi.trading.Position): String? =
    PositionExtensionsKt.getLinkedConfirmationText(position)
