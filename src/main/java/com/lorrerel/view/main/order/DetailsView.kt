/*
 * Adapts an existing Order to the generic order-entry state: every getter and setter of
 * MarketOperationState is mapped onto the order's stop-loss, stop-limit, take-profit,
 * trailing-offset, deviation and period fields, and these edits change the Order in place. Each of
 * the four text fields (stopLossText, takeProfitText, hedgeText, trailingStopText) works as a
 * cache: its getter fills it from the order or a default, and its setter writes the order and then
 * reformats the text. Setters that change stop distance, deviation or position size then call
 * onDetached, which re-derives quantity when risk-based sizing is on. The error getters run
 * validators on Order copies, and getMarketOperation and resolveSlTpPrice first refresh the market
 * price.
 */
package com.lorrerel.view.main.order

import com.lorrerel.core.settings.AppSettings
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.DetailLevel
import com.lorrerel.profinanceapi.b.format.OrderSide
import com.lorrerel.profinanceapi.b.format.SlTpPriceType
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.CurrencyFormatter
import com.lorrerel.profinanceapi.utils.NumberFormatter
import com.lorrerel.profinanceapi.utils.numbers.asBigDecimal
import com.lorrerel.profinanceapi.utils.numbers.divideWithMaxScale
import com.lorrerel.profinanceapi.utils.numbers.isEqual
import com.lorrerel.utils.enums.LevelType
import com.lorrerel.utils.enums.ValueUnit
import com.lorrerel.utils.extension.formatBestPrice
import com.lorrerel.utils.extension.formatBigDecimal
import com.lorrerel.utils.extension.formatNumberWithMode
import com.lorrerel.utils.extension.formatOrderPrice
import com.lorrerel.utils.extension.formatStopPrice
import com.lorrerel.utils.extension.formatTrailingOffset
import com.lorrerel.utils.extension.getAltPricingModel
import com.lorrerel.utils.extension.getPriceValidationMessage
import com.lorrerel.utils.extension.getPricingModel
import com.lorrerel.utils.extension.getReferencePrice
import com.lorrerel.utils.extension.getVolumeStep
import com.lorrerel.utils.extension.toBigDecimalOrZero
import com.lorrerel.utils.extension.validateBuyLimitPrice
import com.lorrerel.utils.extension.validateBuyPrice
import com.lorrerel.utils.extension.validateOrder
import com.lorrerel.utils.extension.validatePrice
import com.lorrerel.utils.extension.validateSellLimitPrice
import com.lorrerel.utils.extension.validateSellPrice
import com.lorrerel.utils.extension.validateStopLimitPrice
import com.lorrerel.utils.extension.validateStopLossPrice
import com.lorrerel.utils.extension.validateVolume

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * marketOperation must be an Order: init casts it without a check, so any other MarketOperation
 * throws ClassCastException at construction.
 */
class DetailsView(marketOperation: MarketOperation, orderType: Boolean, slPointsText: Boolean) :
    MarketOperationState(marketOperation, orderType, slPointsText) {
    /**
     * Same object as marketOperation, so stop, limit and quantity edits made here are what
     * getMarketOperation returns.
     */
    private val order: Order
    /**
     * Captured once in init; getId and isPendingOrder use this value, not the order's current id.
     */
    private var orderId: Long
    /**
     * Snapshot taken in init of whether a stop loss, take profit or trailing stop existed at
     * construction; nothing updates it later, so isRiskLimitReached keeps that first answer.
     */
    private var hasSlTp = false
    /**
     * Evaluated on the first isExceedsLimit read and fixed from then on, so later stop-loss edits
     * do not change it.
     */
    private val modifiable: Lazy<Boolean>

    /**
     * Recalculation runs only when the server settings enable it; otherwise the order price is
     * left as refreshOrder set it.
     */
    private fun resetMarketData() {
        if (ServerApi.Instance.getServerSettings().isPriceRecalculationEnabled()) order.recalculatePrice()
    }

    override fun getLeverage(): Short? {
        return order.getLeverage()
    }

    override fun setLeverage(leverage: Short?) {
        order.setLeverage(leverage)
    }

    /**
     * True only for a trailing stop: a stop loss is present and its mode is TR_OFFSET.
     */
    override fun isSizeAsPercent(): Boolean
        = (order.getStopLoss() != null) and (order.getStopLossMode() == SlTpPriceType.TR_OFFSET)
    /**
     * Lot multiplier is stored as the order's period; setLotMultiplier writes the same field.
     */
    override fun getLotMultiplier(): Int
        = order.getPeriod()

    override fun isTakeProfitSet(): Boolean
        = order.getTakeProfit() != null

    override fun isRiskLimitReached(): Boolean {
        return hasSlTp
    }

    /**
     * The created-at date is read from and written to the order's good-till date.
     */
    override fun getCreatedAt(): Date {
        return order.getGoodTillDate()
    }

    override fun setCreatedAt(createdAt: Date) {
        order.setGoodTillDate(createdAt)
    }

    /**
     * Fallback chain: explicit stop-loss side, else the order's pricing model, else ASK;
     * setClosePriceType stores only the explicit side.
     */
    override fun getClosePriceType(): OrderSide
        = order.getStopLossSide() ?: order.getPricingModel() ?: OrderSide.ASK

    override fun setClosePriceType(closePriceType: OrderSide) {
        order.setStopLossSide(closePriceType)
    }

    /**
     * Same chain for the take-profit side, using the alternative pricing model before falling back
     * to ASK.
     */
    override fun getAskPriceType(): OrderSide
        = order.getTakeProfitSide() ?: order.getAltPricingModel() ?: OrderSide.ASK

    override fun setAskPriceType(askPriceType: OrderSide) {
        order.setTakeProfitSide(askPriceType)
    }

    /**
     * True when offset mode is off or the stop-limit setting is on.
     */
    override fun isMarketClosed(): Boolean
        = !isTrailingEnabled or AppSettings.INSTANCE.isUseStopLimit()
    /**
     * In PERCENT mode this turns the percentage into a currency amount of the balance; in other
     * modes it shows the fixed amount as a percentage of the balance. Example: balance 2000 and
     * positionSize 5 in PERCENT mode gives 100; positionSize 50 in FIXED mode gives 50 × 100 /
     * 2000 = 2.5, truncated to two decimals, followed by " %".
     */
    override fun getDefaultHint(): String?
        {
            val balance = account?.getAssetBalance()?.getBalance() ?: 0.0
            // Building from the string keeps the decimal form of the double instead of its exact
            // binary expansion.
            val decimal = BigDecimal(balance.toString())
            val onHundred = BigDecimal(100.0)
            if (slTpUnit == ValueUnit.PERCENT) {
                // A percentage above 100 is clamped in place, and the inherited defaultHint is
                // returned without recomputing the amount.
                if (positionSize.compareTo(onHundred) > 0) {
                    positionSize = onHundred
                    return defaultHint
                }
                val percent = decimal.multiply(positionSize)
                    .divide(onHundred, RoundingMode.HALF_EVEN)
                val floatValue = percent.formatBigDecimal(account?.getAssetBalance()?.getPrecision() ?: 2)
                return CurrencyFormatter.format(
                    floatValue,
                    account?.getAssetBalance(),
                    DetailLevel.SIMPLE
                )
            }
            val value: String
            // A zero or missing balance shows zero instead of dividing by zero.
            if (decimal.isEqual(BigDecimal.ZERO)) {
                value = BigDecimal.ZERO.formatBigDecimal(2)
            } else {
                value = positionSize.multiply(onHundred).divideWithMaxScale(decimal)
                    .toDouble().formatNumberWithMode(2, mode = RoundingMode.DOWN)
            }
            return value + " %"
        }

    /**
     * Enabling does nothing here; the stop fields are filled later by the point-text setters.
     * Disabling clears the stop loss and stop limit only when the stop is not trailing and
     * quantity is not derived from risk, so a risk-sized quantity keeps the stop that onDetached
     * measures from.
     */
    override fun setSlippageEnabled(enabled: Boolean) {
        if (!enabled && (order.getStopLossMode() != SlTpPriceType.TR_OFFSET) && !isQuantityFromRisk()) {
            // The current texts are saved before clearing, so getSlPointsText and getTpPointsText
            // still return the last values and can re-apply them.
            stopLossText = order.formatOrderPrice()
            takeProfitText = order.formatStopPrice()
            order.setStopLossMode(null)
            order.setStopLoss(null)
            order.setStopLimit(null)
            order.setStopLossSide(null)
        }
    }

    /**
     * Requires an account, then permission for order type id 3 or an already-set take profit, then
     * a writable view, an instrument that is not physically delivered, and a modifiable order.
     */
    override fun isTakeProfitAvailable(): Boolean
        {
            val orderAccount = order.getAccount() ?: return false
            val allowed = symbolInfo.isOrderTypeAllowed(3, orderAccount) or (order.getTakeProfit() != null)
            return !isReadOnly() && allowed &&
                symbolInfo.instrument.getDeliveryType() != SymbolInfo.DeliveryType.PHYSICALLY.ordinal &&
                order.isModifiable()
        }

    override fun isStopLossAvailable(): Boolean
        {
            val orderAccount = order.getAccount() ?: return false
            // Order type id 4 is checked when the stop-limit setting is on, otherwise 2; an
            // existing non-trailing stop loss keeps the control available even without that
            // permission.
            val orderTypeId = if (AppSettings.INSTANCE.isUseStopLimit()) 4 else 2
            val allowed = (symbolInfo.isOrderTypeAllowed(orderTypeId, orderAccount) or
                (order.getStopLoss() != null && order.getStopLossMode() != SlTpPriceType.TR_OFFSET)) &&
                order.isModifiable()
            return !isReadOnly() && allowed &&
                symbolInfo.instrument.getDeliveryType() != SymbolInfo.DeliveryType.PHYSICALLY.ordinal
        }

    /**
     * Decides in setSlPointsText whether the stop-limit text is re-applied after the stop loss
     * changes.
     */
    override fun isExceedsLimit(): Boolean
        = modifiable.value

    /**
     * Same checks as the other protection controls, with order type id 5; an existing trailing
     * stop keeps it available.
     */
    override fun isTrailingStopAvailable(): Boolean
        {
            val orderAccount = order.getAccount() ?: return false
            val allowed = symbolInfo.isOrderTypeAllowed(5, orderAccount) or
                (order.getStopLoss() != null && order.getStopLossMode() == SlTpPriceType.TR_OFFSET)
            return !isReadOnly() && allowed &&
                symbolInfo.instrument.getDeliveryType() != SymbolInfo.DeliveryType.PHYSICALLY.ordinal &&
                order.isModifiable()
        }

    // derives the quantity from the risk amount and the distance to the stop
    override fun onDetached() {
        // With risk sizing off, quantity is left exactly as the user entered it.
        if (!isQuantityFromRisk()) {
            return
        }
        // A missing account gives a zero balance, so PERCENT mode then yields a zero risk amount
        // and a zero quantity.
        val balance = account?.getAssetBalance()?.getBalance() ?: 0.0
        val decimal = BigDecimal(balance.toString())
        val convertAmount: BigDecimal
        // positionSize is a percentage of the balance in PERCENT mode and an absolute amount
        // otherwise; for example, 2 percent of 10000 is 200.
        if (slTpUnit == ValueUnit.PERCENT) {
            convertAmount = decimal.multiply(positionSize)
                .divide(BigDecimal(100), RoundingMode.HALF_EVEN)
        } else {
            convertAmount = positionSize
        }
        val currencyConverter = ServerApi.Instance.getExecutor().getCurrencyConverter()
        val currency = account?.getAssetBalance()?.getAssetType()?.getName() ?: ""
        // Rate from the account currency to the symbol currency, used to express the risk amount
        // in price terms.
        val quoteSignal = currencyConverter.getRate(currency, symbolInfo.getCurrency())
        var value = order.getStopLossAbsolutePrice()
        // When both stop loss and stop limit are set, the distance is measured to the stop-limit
        // price instead of the stop-loss price.
        if (isSlippageEnabled) {
            value = order.getStopLimitAbsolutePrice()
        }
        // With no stop price at all, quantity is not touched.
        if (value != null) {
            val diff =
                (marketOperation as Order).getPrice().subtract(value).abs()
            // A stop at the entry price would divide by zero, so quantity and gross amount become
            // zero instead.
            if (diff.isEqual(BigDecimal.ZERO)) {
                order.setQuantity(BigDecimal.ZERO)
                order.setGrossAmount(BigDecimal.ZERO)
            } else {
                // Example: risk 200 at rate 1 and a distance of 1.2000 − 1.1950 = 0.0050 gives
                // 40000 units; with lotSize 100000 and lotStep 0.01 that is 0.4 lots, 40 whole
                // steps, and a quantity of 0.40.
                val result = convertAmount.multiply(BigDecimal(quoteSignal.toString()))
                    .divideWithMaxScale(diff)
                // Stripping trailing zeros makes the final multiply carry only the step's
                // significant decimals, for example 0.01 instead of 0.0100.
                val lotStep = symbolInfo.lotStep.stripTrailingZeros()
                val amount = result.divideWithMaxScale(symbolInfo.lotSize)
                    .divideWithMaxScale(lotStep)
                    .setScale(0, RoundingMode.DOWN)
                    .multiply(lotStep)
                // Quantity and gross amount are written together and only when the value changed.
                if (!order.getQuantity().isEqual(amount)) {
                    order.setQuantity(amount)
                    order.setGrossAmount(amount)
                }
            }
        }
    }

    /**
     * Trailing is reported as enabled whenever the order is in offset mode.
     */
    override fun isTrailingEnabled(): Boolean
        = order.isOffsetMode()
    override fun isPendingOrder(): Boolean
        {
            // Reads the connection's order cache by id rather than this object, so an id missing
            // from the cache yields false.
            val order = ServerApi.Instance.getConnection().getCache().getOrders().get(id)
            return (order != null) && order.isPending()
        }

    override fun resolveSlTpPrice(orderEntrySlTpType: LevelType): Double? {
        // The price is refreshed and then recalculated before the superclass resolves the level,
        // so the level is based on the current quote.
        refreshOrder()
        resetMarketData()
        return super.resolveSlTpPrice(orderEntrySlTpType)
    }

    override fun getOrderType(): Int = operation.getSide()

    /**
     * Existing sides are replaced with pricing models read after the side change; a side that was
     * null stays null, so no protection side is created here.
     */
    override fun setOrderType(limit: Int) {
            operation.setSide(limit)
            val slPriceType = operation.getPricingModel()
            order.setStopLossSide(if (order.getStopLossSide() != null) slPriceType else null)
            val tpPriceType = operation.getAltPricingModel()
            order.setTakeProfitSide(if (order.getTakeProfitSide() != null) tpPriceType else null)
        }

    override fun getComment(): String {
        val str: String = when (slTpUnit) {
            // FIXED amounts use the account balance precision (2 without an account); every other
            // unit uses two decimals.
            ValueUnit.FIXED -> positionSize.formatBigDecimal(account?.getAssetBalance()?.getPrecision() ?: 2)
            ValueUnit.PERCENT -> positionSize.formatBigDecimal(2)
            else -> positionSize.formatBigDecimal(2)
        }
        return str
    }

    override fun getBeginPriceText(): String
        {
            // Bracket and stop orders show and edit the stop price; every other type uses the
            // limit price.
            val amount: BigDecimal? =
                if (isTrailingStopVisible() or isStopLossVisible) order.getStopPrice() else order.getPrice()
            // A missing or zero price is replaced by the symbol's reference price for the order
            // side and multiplier, so the field is never blank.
            return if (amount != null && !amount.isEqual(BigDecimal.ZERO)) symbolInfo.formatPrice(
                amount.toDouble(),
                true
            ) else symbolInfo.formatPrice(
                getReferencePrice(symbolInfo,
                    order.getSide(),
                    order.getMultiplier()
                ),
                true
            )
        }

    override fun setBeginPriceText(beginPriceText: String) {
        // Uses the same condition as getBeginPriceText, so the value written is the one the getter
        // shows next.
        if (isTrailingStopVisible() or isStopLossVisible) {
            order.setStopPrice(roundPrice(beginPriceText.toBigDecimalOrZero()))
        } else {
            order.setPrice(roundPrice(beginPriceText.toBigDecimalOrZero()))
        }
    }

    override fun setComment(comment: String) {
        // Every edit of the amount immediately re-derives quantity when risk sizing is on.
        positionSize = comment.toBigDecimalOrZero()
        onDetached()
    }

    override fun getTpPercentText(): String
        {
            // When the stop-limit setting is on, deviation is stored in ticks and shown as a price
            // at symbol precision; otherwise it is shown as a whole number, dropping any fraction.
            var text: String
            val deviation = order.getDeviation()
            if (deviation != null) {
                if (AppSettings.INSTANCE.isUseStopLimit()) {
                    text = NumberFormatter.format(
                        symbolInfo.convertTicksToPrice(deviation).toDouble(),
                        symbolInfo.getPrecision(),
                        symbolInfo.getPrecision(),
                        false
                    )
                } else {
                    text = deviation.toLong().toString()
                }
            } else {
                // Reading with no deviation set writes a deviation of ONE into the order and shows
                // the volume step text, so this getter has a side effect.
                order.setDeviation(BigDecimal.ONE)
                text = symbolInfo.getVolumeStep()
            }
            return text
        }

    override fun setTpPercentText(tpPercentText: String) {
        // Mirror of the getter: with the stop-limit setting on, the text is rounded to a price and
        // converted to ticks; otherwise the raw number is stored.
        order.setDeviation(
            if (AppSettings.INSTANCE.isUseStopLimit()) symbolInfo.toTicks(
                roundPrice(tpPercentText.toBigDecimalOrZero())
            ) else tpPercentText.toBigDecimalOrZero()
        )
        onDetached()
    }

    override fun getSlPointsText(): String
        {
            // Lookup order: cached text, then the order's formatted stop-loss value, then a
            // default that receives null for market orders and the order price otherwise; the
            // result is cached, so later reads ignore order changes until a setter refreshes it.
            var text = stopLossText
            if (text == null) {
                text = order.formatOrderPrice()
                if (text == null) {
                    val amount: Double = order.getPrice().toDouble()
                    text = defaultValueForSL(if (order.isMarket()) null else amount)
                }
            }
            stopLossText = text
            return text
        }

    override fun setSlPointsText(slPoints: String) {
        val decimal = slPoints.toBigDecimalOrZero()
        // Computed up front but used only in the offset branch; with the stop-limit setting on,
        // the price is rounded before conversion to ticks.
        val offset = if (AppSettings.INSTANCE.isUseStopLimit()) symbolInfo.toTicks(roundPrice(decimal)) else decimal
        // Keeps an explicit side and otherwise defaults to the order's pricing model.
        order.setStopLossSide(order.getStopLossSide() ?: order.getPricingModel())
        // Mode precedence: the server's protective-absolute setting wins, then offset mode stores
        // a distance, otherwise an absolute rounded price.
        if (ServerApi.Instance.getServerSettings().isProtectiveAbsolute()) {
            order.setStopLossMode(SlTpPriceType.PROTECTIVE_ABSOLUTE)
            order.setStopLoss(roundPrice(decimal))
        } else if (order.isOffsetMode()) {
            order.setStopLossMode(SlTpPriceType.OFFSET)
            order.setStopLoss(offset)
        } else {
            order.setStopLossMode(SlTpPriceType.PRICE)
            order.setStopLoss(roundPrice(decimal))
        }
        stopLossText = order.formatOrderPrice()
        // re-apply the current stop limit text
        if (isExceedsLimit) setTpPointsText(tpPointsText)
        onDetached()
    }

    override fun getTpPointsText(): String
        {
            // Same cache-then-order-then-default lookup as the stop-loss text, using the
            // stop-limit value.
            var text = takeProfitText
            if (text == null) {
                text = order.formatStopPrice()
                if (text == null) {
                    val amount: Double = order.getPrice().toDouble()
                    text = defaultValueForSLL(if (order.isMarket()) null else amount)
                }
            }
            takeProfitText = text
            return text
        }

    override fun setTpPointsText(baseVolume: String) {
        val decimal = baseVolume.toBigDecimalOrZero()
        // In offset mode the value is stored as ticks when the stop-limit setting is on; otherwise
        // it is stored as a rounded price.
        val volumeValue = if (AppSettings.INSTANCE.isUseStopLimit()) symbolInfo.toTicks(decimal) else decimal
        if (order.isOffsetMode()) order.setStopLimit(volumeValue) else order.setStopLimit(roundPrice(decimal))
        takeProfitText = order.formatStopPrice()
        // re-apply the current stop loss text
        if (!isPriceEditable) setSlPointsText(slPointsText)
        onDetached()
    }

    override fun isAmountEditable(): Boolean {
        return order.isTrailingStopType()
    }

    /**
     * Both a stop loss and a stop limit must be present.
     */
    override fun isSlippageEnabled(): Boolean
        = order.getStopLoss() != null && order.getStopLimit() != null

    override fun setTrailingEnabled(trailingEnabled: Boolean) {
        // Disabling clears only a trailing stop, and only when quantity is not risk-derived; the
        // trailing text is saved first so it can be restored.
        if (!trailingEnabled and (order.getStopLossMode() == SlTpPriceType.TR_OFFSET) && !isQuantityFromRisk()) {
            trailingStopText = order.formatTrailingOffset()
            order.setStopLossMode(null)
            order.setStopLoss(null)
            order.setStopLossSide(null)
        }
        // The stop limit is cleared on every call, whether enabling or disabling.
        order.setStopLimit(null)
    }

    override fun isTrailingStopVisible(): Boolean {
        return order.isBracketType()
    }

    override fun isStopLossVisible(): Boolean
        = order.isStopType()

    override fun isTakeProfitVisible(): Boolean {
        return order.isStopLimitType()
    }

    override fun setTakeProfitVisible(takeProfitVisible: Boolean) {
        if (!takeProfitVisible) {
            // The take-profit text is saved before clearing; there is no risk check because
            // onDetached never reads the take profit.
            hedgeText = order.formatBestPrice()
            order.setTakeProfitMode(null)
            order.setTakeProfit(null)
            order.setTakeProfitSide(null)
        }
    }

    override fun isPipsVisible(): Boolean {
        return order.isLimitType()
    }

    /**
     * True when a stop loss exists and it is not a trailing stop.
     */
    override fun isPriceEditable(): Boolean
        = (order.getStopLoss() != null) and (order.getStopLossMode() != SlTpPriceType.TR_OFFSET)
    override fun getSlPriceFormatted(): String
        {
            // Take-profit text lookup: cached hedgeText, then the order's formatted take profit,
            // then a default that receives null for market orders.
            var formatOffsetText = hedgeText
            if (formatOffsetText == null) {
                formatOffsetText = order.formatBestPrice()
                if (formatOffsetText == null) {
                    val amount: Double = order.getPrice().toDouble()
                    formatOffsetText = defaultValueForTP(if (order.isMarket()) null else amount)
                }
            }
            hedgeText = formatOffsetText
            return formatOffsetText
        }

    /**
     * Writes the take profit with the same mode precedence as the stop loss; it does not call
     * onDetached because sizing ignores the take profit.
     */
    override fun setSlPriceFormatted(slPriceFormatted: String) {
        val decimal = slPriceFormatted.toBigDecimalOrZero()
        val offset = if (AppSettings.INSTANCE.isUseStopLimit()) symbolInfo.toTicks(roundPrice(decimal)) else decimal
        order.setTakeProfitSide(order.getTakeProfitSide() ?: order.getAltPricingModel())
        if (ServerApi.Instance.getServerSettings().isProtectiveAbsolute()) {
            order.setTakeProfitMode(SlTpPriceType.PROTECTIVE_ABSOLUTE)
            order.setTakeProfit(roundPrice(decimal))
        } else if (order.isOffsetMode()) {
            order.setTakeProfitMode(SlTpPriceType.OFFSET)
            order.setTakeProfit(offset)
        } else {
            order.setTakeProfitMode(SlTpPriceType.PRICE)
            order.setTakeProfit(roundPrice(decimal))
        }
        hedgeText = order.formatBestPrice()
    }

    override fun getTpPriceFormatted(): String
        {
            // Trailing text lookup: cached text, then the order's formatted trailing offset, then
            // formatSizeText.
            var formatSizeText = trailingStopText
            if (formatSizeText == null) {
                formatSizeText = order.formatTrailingOffset()
                if (formatSizeText == null) {
                    formatSizeText = formatSizeText()
                }
            }
            trailingStopText = formatSizeText
            return formatSizeText
        }

    /**
     * Always stores a TR_OFFSET distance, even when the server uses protective-absolute mode; the
     * distance is in ticks when the stop-limit setting is on.
     */
    override fun setTpPriceFormatted(tpPriceFormatted: String) {
        val decimal = tpPriceFormatted.toBigDecimalOrZero()
        val offset = if (AppSettings.INSTANCE.isUseStopLimit()) symbolInfo.toTicks(roundPrice(decimal)) else decimal
        order.setStopLossMode(SlTpPriceType.TR_OFFSET)
        order.setStopLoss(offset)
        order.setStopLossSide(order.getStopLossSide() ?: order.getPricingModel())
        trailingStopText = order.formatTrailingOffset()
        onDetached()
    }

    override fun getAmountError(): String? {
        // Validates a copy with side 1 and sides re-derived from the pricing models, using the buy
        // validators; the first message found is returned.
        val copy = Order(marketOperation as Order)
        copy.setSide(1)
        copy.setStopLossSide(copy.getPricingModel())
        copy.setTakeProfitSide(copy.getAltPricingModel())
        var message: String?
        message = copy.validateOrder()
        if (message != null) {
            return message
        }
        message = copy.getPriceValidationMessage()
        if (message != null) {
            // A price-validation message is dropped when trading is not allowed, so checking goes
            // on to the later validators.
            if (!isTradingAllowed()) {
                message = null
            }
            if (message != null) {
                return message
            }
        }
        message = copy.validateBuyPrice()
        if (message != null) {
            return message
        }
        message = copy.validateBuyLimitPrice()
        if (message != null) {
            return message
        }
        message = copy.validateVolume(false)
        if (message != null) {
            return message
        }
        return null
    }

    /**
     * Validates the order with its current side; a funds check runs after the stop checks and
     * before the volume check.
     */
    override fun getStopLossError(): String? {
        val copy = Order(order)
        var message: String?
        message = copy.validateOrder()
        if (message != null) {
            return message
        }
        message = copy.getPriceValidationMessage()
        if (message != null) {
            if (!isTradingAllowed()) {
                message = null
            }
            if (message != null) {
                return message
            }
        }
        message = copy.validateStopLossPrice()
        if (message != null) {
            return message
        }
        message = copy.validateStopLimitPrice()
        if (message != null) {
            return message
        }
        message = getFundsError()
        if (message != null) {
            return message
        }
        message = copy.validateVolume(false)
        if (message != null) {
            return message
        }
        return null
    }

    /**
     * Checks the price and the stop prices only; no volume or funds check runs here.
     */
    override fun getPriceError(): String? {
        val copy = Order(marketOperation as Order)
        var message: String?
        message = copy.validatePrice()
        if (message != null) {
            return message
        }
        message = copy.validateStopLossPrice()
        if (message != null) {
            return message
        }
        message = copy.getPriceValidationMessage()
        if (message != null) {
            if (!isTradingAllowed()) {
                message = null
            }
            if (message != null) {
                return message
            }
        }
        message = copy.validateStopLimitPrice()
        if (message != null) {
            return message
        }
        return null
    }

    override fun getTakeProfitError(): String? {
        // Mirror of getAmountError: side 0 with the sell price and sell-limit validators.
        val copy = Order(marketOperation as Order)
        copy.setSide(0)
        copy.setStopLossSide(copy.getPricingModel())
        copy.setTakeProfitSide(copy.getAltPricingModel())
        var message: String?
        message = copy.validateOrder()
        if (message != null) {
            return message
        }
        message = copy.getPriceValidationMessage()
        if (message != null) {
            if (!isTradingAllowed()) {
                message = null
            }
            if (message != null) {
                return message
            }
        }
        message = copy.validateSellPrice()
        if (message != null) {
            return message
        }
        message = copy.validateSellLimitPrice()
        if (message != null) {
            return message
        }
        message = copy.validateVolume(false)
        if (message != null) {
            return message
        }
        return null
    }

    /**
     * Callers always receive the operation with a freshly refreshed and recalculated price.
     */
    override fun getMarketOperation(): MarketOperation?
        {
            refreshOrder()
            resetMarketData()
            return super.marketOperation
        }

    // market orders take the current quote price, or -1 when no quote is known
    fun refreshOrder() {
        // Pending orders keep the price the user entered; only market orders follow the quote.
        if (order.isMarket()) {
            // An orderType of 1 prefers ask, then bid, then last; any other value prefers bid,
            // then ask, then last.
            val price: BigDecimal = if (orderType == 1) {
                symbolInfo.getQuote().getAsk().asBigDecimal()
                    ?: symbolInfo.getQuote().getBid().asBigDecimal()
                    ?: symbolInfo.getQuote().getLast().asBigDecimal()
            } else {
                symbolInfo.getQuote().getBid().asBigDecimal()
                    ?: symbolInfo.getQuote().getAsk().asBigDecimal()
                    ?: symbolInfo.getQuote().getLast().asBigDecimal()
            } ?: BigDecimal.ONE.negate()
            order.setPrice(price)
        }
    }

    override fun getId(): Long
        = orderId

    override fun setLotMultiplier(validity: Int) {
        order.setPeriod(validity)
    }

    init {
        // Property initializers run before init, so hasSlTp is first false and then overwritten
        // here.
        order = marketOperation as Order
        orderId = order.getId()
        // True if a non-trailing stop loss, a take profit or a trailing stop is present.
        hasSlTp = isPriceEditable or isTakeProfitSet or isSizeAsPercent
        // True when stop loss and stop limit are both set, or the stop-limit setting is on and
        // there is no stop loss or only a trailing one, provided stop loss is available and the
        // server is not in protective-absolute mode.
        modifiable = lazy {
            ((isSlippageEnabled or (AppSettings.INSTANCE.isUseStopLimit() and
                ((order.getStopLoss() == null) or (order.getStopLossMode() == SlTpPriceType.TR_OFFSET)))) and
                isStopLossAvailable) &&
                !ServerApi.Instance.getServerSettings().isProtectiveAbsolute()
        }
    }
}
