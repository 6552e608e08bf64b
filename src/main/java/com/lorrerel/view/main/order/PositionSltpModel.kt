/*
 * Lets the order-entry screen edit an open position's protective stop, take-profit, trailing stop,
 * close size and product type. Each setter writes the parsed input into the wrapped Position and
 * calls refreshOrders on it. Text setters then store the text the extension helpers build back
 * from the updated position, so the cached text matches what the position holds. Getters try the
 * cached text first, then text derived from the position, then a default, and cache whatever they
 * return. Several reads compare against the server's cached copy of this position, found in
 * positionsDictionary by openTime.
 */
package com.lorrerel.view.main.order

import com.lorrerel.core.settings.AppSettings
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.OrderSide
import com.lorrerel.profinanceapi.b.format.PositionMode
import com.lorrerel.profinanceapi.b.format.SlTpPriceType
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.VolumeNormalizer
import com.lorrerel.profinanceapi.utils.numbers.divideWithMaxScale
import com.lorrerel.profinanceapi.utils.numbers.toBigDecimalOrNull
import com.lorrerel.utils.enums.LevelType
import com.lorrerel.utils.extension.formatVolume
import com.lorrerel.utils.extension.getAltPricingModel
import com.lorrerel.utils.extension.getPricingModel
import com.lorrerel.utils.extension.getProductTypes
import com.lorrerel.utils.extension.getSlInfoText
import com.lorrerel.utils.extension.getSlPriceInfo
import com.lorrerel.utils.extension.getStopLossText
import com.lorrerel.utils.extension.getTakeProfitText
import com.lorrerel.utils.extension.getTpInfoText
import com.lorrerel.utils.extension.getTrailingOffsetText
import com.lorrerel.utils.extension.getTrailingStopText
import com.lorrerel.utils.extension.getLinkedConfirmationText
import com.lorrerel.utils.extension.resolveProductType
import com.lorrerel.utils.extension.toBigDecimalOrZero
import com.lorrerel.utils.extension.toInputText

import java.math.BigDecimal

class PositionSltpModel(
    marketOperation: MarketOperation,
    isBuy: Boolean,
    isEditing: Boolean
) : MarketOperationState(marketOperation, isBuy, isEditing) {

    private var manualVolume = false
    private val buySide = isBuy
    /**
     * The cast throws ClassCastException for any MarketOperation that is not a Position, and every
     * other member works on this reference.
     */
    private val position: Position = marketOperation as Position
    /**
     * The id is the position's openTime, the same key used to look up the cached position in
     * positionsDictionary.
     */
    private var positionId: Long = position.openTime
    /**
     * Evaluated once during construction, after position is assigned. Later edits to the position
     * do not change it.
     */
    var hasLinkedOrders = isSlippageEnabled or hasStopOrder or isSizeAsPercent
        private set
    private val slEditable = true
    private val tpEditable = true
    private var availableTypes: List<ProductType> = ArrayList()

    override fun isStopLossVisible(): Boolean
        = tpEditable

    /**
     * Only true when the server's cached copy has an open order marked pending. A missing entry or
     * missing order gives false.
     */
    override fun isPendingOrder(): Boolean
        = ServerApi.Instance.executor.dataCache.positionsDictionary[id]?.openOrder?.isPending == true

    /**
     * The trailing stop is brought up to date first, so the base computation reads current levels.
     */
    override fun resolveSlTpPrice(orderEntrySlTpType: LevelType): Double? {
        syncTrailingStop()
        return super.resolveSlTpPrice(orderEntrySlTpType)
    }

    /**
     * Only triggers that are already set are re-derived for the new side. A null trigger stays
     * null, so changing side never switches a trigger on.
     */
    override fun setOrderType(orderType: Int) {
        operation.side = orderType
        operation.secondaryTrigger = if (operation.secondaryTrigger == null) null else operation.getPricingModel()
        operation.primaryTrigger = if (operation.primaryTrigger != null) operation.getAltPricingModel() else null
        position.refreshOrders()
    }

    override fun getOrderType(): Int {
        return operation.side
    }

    override fun setAskPriceType(value: OrderSide) {
        operation.secondaryTrigger = value
        position.refreshOrders()
    }

    override fun getAskPriceType(): OrderSide
        = operation.secondaryTrigger ?: operation.getPricingModel() ?: OrderSide.ASK

    override fun getClosePriceType(): OrderSide
        = operation.primaryTrigger ?: operation.getAltPricingModel() ?: OrderSide.ASK

    override fun setSlippageEnabled(value: Boolean) {
        // Clears only a price-based stop. In TR_OFFSET mode the call does nothing, so a trailing
        // stop is left intact. Both texts are captured before their fields are nulled.
        if (!value && position.priceMode != SlTpPriceType.TR_OFFSET) {
            setStopLossText(getStopLossText(position))
            setTakeProfitText(getTakeProfitText(position))
            position.trailingOffset = null
            position.offset = null
            position.priceMode = null
            position.adjustment = null
            position.secondaryTrigger = null
            position.refreshOrders()
        }
    }

    /**
     * The two stop modes exclude each other, because setTpPriceFormatted nulls offset when it
     * switches to TR_OFFSET.
     */
    override fun isSlippageEnabled(): Boolean
        = position.offset != null && position.priceMode != SlTpPriceType.TR_OFFSET

    override fun isValidated(): Boolean
        {
            // Fails at once when the position has no instrument. Which trade-type code is checked
            // depends on the stop-limit setting. An existing price stop passes that check anyway,
            // and physically delivered instruments always fail.
            val accountData = position.instrument ?: return false
            return accountData.accountSettings.isTradingEnabled ==true && (
                symbolInfo.canTradeType(if (AppSettings.INSTANCE.isUseStopLimit) 4 else 2, accountData) ||
                    isSlippageEnabled
                ) && symbolInfo.instrument.deliveryType != SymbolInfo.DeliveryType.PHYSICALLY.ordinal
        }

    override fun isShowAlert(): Boolean
        {
            // The same shape as isValidated, but it checks code 3 or an existing stop order id.
            val accountData = position.instrument ?: return false
            return accountData.accountSettings.isTradingEnabled ==true && (
                symbolInfo.canTradeType(3, accountData) ||
                    hasStopOrder
                ) && symbolInfo.instrument.deliveryType != SymbolInfo.DeliveryType.PHYSICALLY.ordinal
        }

    override fun isTrailingEnabled(): Boolean
        = position.openOrder?.isStopLimitType == true
    val hasStopOrder: Boolean
        get() = position.firstId != null
    override fun isSizeAsPercent(): Boolean
        = position.trailingOffset != null && position.priceMode == SlTpPriceType.TR_OFFSET

    override fun setClosePriceType(value: OrderSide) {
        operation.primaryTrigger = value
        position.refreshOrders()
    }

    /**
     * Only hiding clears the take-profit fields. Showing it leaves them as they are.
     */
    override fun setTakeProfitVisible(value: Boolean) {
        if (!value) {
            position.protectionMode = null
            position.spread = null
            position.primaryTrigger = null
            position.refreshOrders()
        }
    }

    override fun setTrailingStopVisible(value: Boolean) {
        // The trailing fields are cleared only in TR_OFFSET mode. Adjustment, the take-profit
        // value, is cleared and orders refreshed on every call, including when value is true.
        if (!value && position.priceMode == SlTpPriceType.TR_OFFSET) {
            setTrailingStopText(getTrailingStopText(position))
            position.offset = null
            position.priceMode = null
            position.trailingOffset = null
        }
        position.adjustment = null
        position.refreshOrders()
    }

    override fun setPipsVisible(value: Boolean) {
        // Hiding restores the cached position's category, or keeps the current one. Showing takes
        // the ProductType at the selected row index, which is null when the index is out of range,
        // such as -1.
        position.category = if (!value) ServerApi.Instance.executor.dataCache.positionsDictionary[position.openTime]?.category ?: position.category
        else ProductType.entries.getOrNull(getSelectedRow())

        if (value) {
            // Feeding the current size text back through setSlPercentText normalizes
            // position.amount before the other levels are switched off.
            setSlPercentText(getSlPercentText().toInputText())
            setTrailingStopVisible(false)
            setSlippageEnabled(false)
            setTakeProfitVisible(false)
        } else {
            // Hiding the size editor restores the amount from the server's cached copy.
            position.amount = ServerApi.Instance.executor.dataCache.positionsDictionary[position.openTime]?.amount ?: position.amount
        }
        manualVolume = value
    }

    /**
     * Needs the size to be edited manually, and it is skipped only when a stop order exists, no
     * trailing stop is set and a price stop is on.
     */
    override fun isConfirmRequired(): Boolean
        = (!hasStopOrder || isSizeAsPercent || !isSlippageEnabled) && manualVolume

    override fun isExceedsLimit(): Boolean
        = canModify

    override fun getSlPercentText(): String? {
        // The cached position's limitPrice2, parsed as a decimal, is subtracted from its amount.
        // An absent entry or an unparsable value counts as zero. Example: amount 10 and
        // limitPrice2 "3" give 7, which is multiplied by lotSizeCoefficient before formatting.
        val startOfDayQty = ServerApi.Instance.executor.dataCache.positionsDictionary[position.openTime]?.limitPrice2?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val validAmount = (ServerApi.Instance.executor.dataCache.positionsDictionary[position.openTime]?.amount ?: BigDecimal.ZERO).subtract(startOfDayQty)
        // The cached marginText wins. Otherwise the computed text is stored as marginText and
        // returned on later calls until it is set again.
        return marginText ?: (validAmount.multiply(symbolInfo.lotSizeCoefficient).let {
            formatVolume(
                symbolInfo,
                it,
                AppSettings.INSTANCE.isAmountInLots,
                operation.instrumentIndex,
                operation.category,
                buySide,
                false
            )
        }).also { setMarginText(it) }
    }

    override fun setSlPercentText(value: String) {
        // Blank or invalid input becomes zero. The normalized volume is divided by
        // lotSizeCoefficient for position.amount, while the text is reformatted from that amount
        // multiplied back. Example: coefficient 100 and a normalized 250 give amount 2.5 and text
        // formatted from 250.
        val normalized = VolumeNormalizer.INSTANCE.normalizeVolume(
            value.toBigDecimalOrZero(),
            symbolInfo,
            AppSettings.INSTANCE.isAmountInLots,
            operation.instrumentIndex,
            operation.category,
            buySide, null, true
        ).divideWithMaxScale(symbolInfo.lotSizeCoefficient)
        setMarginText(
            formatVolume(
                symbolInfo,
                normalized.multiply(symbolInfo.lotSizeCoefficient),
                AppSettings.INSTANCE.isAmountInLots,
                operation.instrumentIndex,
                operation.category,
                buySide,
                false
            )
        )
        position.amount = normalized
    }

    override fun getSlPointsText(): String? = (stopLossText ?: getStopLossText(position)
        ?: defaultValueForSL(null)).also { setStopLossText(it) }

    override fun setSlPointsText(value: String) {
        // A price stop clears any trailing offset and sets priceMode to PRICE. An already chosen
        // trigger is kept; otherwise one is taken from the pricing model.
        position.trailingOffset = null
        position.offset = value.toBigDecimalOrZero().clampToMinAmount()
        position.priceMode = SlTpPriceType.PRICE
        position.secondaryTrigger = position.secondaryTrigger ?: position.getPricingModel()
        position.refreshOrders()
        // The text is rebuilt from the position, so it shows the clamped value rather than the raw
        // input.
        setStopLossText(getStopLossText(position))
    }

    override fun getTpPointsText(): String? = (takeProfitText ?: getTakeProfitText(position)
        ?: defaultValueForSLL(null)).also { setTakeProfitText(it) }

    override fun setTpPointsText(value: String) {
        // Take-profit is held in adjustment, and no mode or trigger is set for it.
        position.adjustment = value.toBigDecimalOrZero().clampToMinAmount()
        position.refreshOrders()
        setTakeProfitText(getTakeProfitText(position))
    }

    override fun getSlPriceFormatted(): String? = (hedgeText ?:
        getTrailingOffsetText(position) ?: defaultValueForTP(null)).also { setHedgeText(it) }

    override fun setSlPriceFormatted(value: String) {
        // These are the same three fields that setTakeProfitVisible(false) clears.
        position.spread = value.toBigDecimalOrZero().clampToMinAmount()
        position.protectionMode = SlTpPriceType.PRICE
        position.primaryTrigger = position.primaryTrigger ?: position.getAltPricingModel()
        position.refreshOrders()
        setHedgeText(getTrailingOffsetText(position))
    }

    override fun getTpPriceFormatted(): String? = (trailingStopText ?:
        getTrailingStopText(position) ?: getDefaultQuantityText()).also { setTrailingStopText(it) }

    override fun setTpPriceFormatted(value: String) {
        position.offset = null
        // Input is converted from points, and clamped, only when the points setting is on. A price
        // input is stored as entered.
        val price = value.toBigDecimalOrZero().let {
            if (AppSettings.INSTANCE.isPriceInPoints) symbolInfo.pointsToPrice(it.clampToMinAmount()) else it
        }
        // Because offset was nulled above, isSlippageEnabled now reads false and isSizeAsPercent
        // reads true.
        position.trailingOffset = price
        position.priceMode = SlTpPriceType.TR_OFFSET
        position.secondaryTrigger = position.secondaryTrigger ?: position.getPricingModel()
        position.refreshOrders()
        setTrailingStopText(getTrailingStopText(position))
    }

    override fun getMarketOperation(): MarketOperation {
        // This finalizing order runs before every hand-off. The wrapped position itself is
        // returned, not a copy.
        position.updateLimitFromDirection()
        position.refreshOrders()
        syncTrailingStop()
        return position
    }

    override fun setSelectedRow(value: Int) {
        // An out-of-range index sets the category to null.
        position.category = ProductType.entries.getOrNull(value)
    }

    override fun getSelectedRow(): Int {
        // The first available group takes precedence over the position's own category, and -1
        // means neither exists.
        return orderGroups.firstOrNull()?.ordinal ?: position.category?.ordinal ?: -1
    }

    // Product types of the instrument, without the category the position already has
    override fun getOrderGroups(): List<ProductType> {
        // The filter uses the cached category, so a selection not yet saved in the editable
        // position is not excluded.
        val pos = ServerApi.Instance.executor.dataCache.positionsDictionary[position.openTime]
        val currentCategory = pos?.category
        return position.marketInfo?.let { instrument ->
            instrument.getProductTypes(position.instrumentIndex)?.filter { it != currentCategory }
        } ?: ArrayList()
    }

    override fun getPriceError(): String? {
        // Checks a copy taken after getMarketOperation has finalized the position. The first
        // non-null message wins, with the stop info suppressed while pending and the stop price
        // info shown only when confirmation is required.
        val copy = Position(getMarketOperation() as Position)
        return getLinkedConfirmationText(copy)
            ?: getSlInfoText(copy)?.takeUnless { isPendingOrder }
            ?: getTpInfoText(copy)
            ?: getSlPriceInfo(copy)?.takeIf { isConfirmRequired }
    }

    override fun getId(): Long {
        return positionId
    }

    override fun isReadOnly(): Boolean {
        // Both isReadOnly and isExpired return isClosable.
        return isClosable
    }

    override fun isLoaded(): Boolean {
        // The same shape as isValidated, but it checks code 5 or a trailing stop.
        val account = position.instrument ?: return false
        return account.accountSettings.isTradingEnabled ==true && (
            symbolInfo.canTradeType(5, account) ||
                isSizeAsPercent
            ) && symbolInfo.instrument.deliveryType != SymbolInfo.DeliveryType.PHYSICALLY.ordinal
    }

    override fun isExpired(): Boolean {
        return isClosable
    }

    /** The base class's clamp (up to the amount step, rounded to the tick), as these setters write it. */
    @JvmName("clampedToMinAmount") private fun BigDecimal.clampToMinAmount(): BigDecimal = clampToMinAmount(this)

    private fun syncTrailingStop() {
        val protocol = ServerApi.Instance.executor
        // Called from resolveSlTpPrice and getMarketOperation, and it recomputes only when the
        // server enables price recalculation.
        if (protocol.serverSettings.isPriceRecalculationEnabled) {
            position.updateTrailingStop()
        }
    }

    // True only in one-position mode when both intraday and delivery types apply and the current account allows it
    private val isClosable: Boolean
        get() {
            val item = position.instrument ?: return false
            // The enum ordinal is compared as a byte against the stored mode code.
            val singlePosition: Boolean = symbolInfo.instrument.positionModeCode == PositionMode.ONE_POSITION.ordinal.toByte()
            val intraday = resolveProductType(symbolInfo, ProductType.INTRADAY, item.accountType) == ProductType.INTRADAY
            val delivery = resolveProductType(symbolInfo, ProductType.DELIVERY, item.accountType) == ProductType.DELIVERY
            // This local holds the current account and shadows the position field inside this
            // getter.
            val position = ServerApi.Instance.tradingData.currentAccount;
            val enabledSp = position?.accountSettings?.isHedgingEnabled ?: false
            return singlePosition && intraday && delivery && enabledSp
        }

    /**
     * Lazy, so it is computed on first read and never updated after. A missing open order counts
     * as not a limit order here, so with stop-limit enabled it passes that condition.
     */
    private val canModify by lazy {
        (isTrailingEnabled or (AppSettings.INSTANCE.isUseStopLimit &&
            position.openOrder?.let(Order::isLimitType)?.not() !=false)) &&
            isValidated
    }
}
