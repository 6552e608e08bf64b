/*
 * Adapts an Order for the market-operation form, exposing its price, stop price, quantity,
 * leverage and protective-price fields as text and building validation messages, hints and
 * warnings from them. Quantity edits go through setQuantityText into reset, which recomputes
 * amount and grossAmount from the risk value and the distance to the protective price. reset calls
 * createOperation, which first refreshes a market order's price from previewAmount. getMinimumText
 * runs price-step, order-type and margin checks in that order and returns the first message found.
 */
package com.lorrerel.investing.ui.marketoperation

import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.DetailLevel
import com.lorrerel.profinanceapi.b.format.SlTpPriceType
import com.lorrerel.profinanceapi.trading.SymbolInfo as Instrument
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.utils.CurrencyFormatter
import com.lorrerel.profinanceapi.utils.NumberFormatter
import com.lorrerel.profinanceapi.utils.calculation.calculateMargin
import com.lorrerel.profinanceapi.utils.numbers.divideWithMaxScale
import com.lorrerel.profinanceapi.utils.calculation.isEqualTo
import com.lorrerel.profinanceapi.utils.calculation.toDecimalOrNull
import com.lorrerel.utils.enums.ValueUnit
import com.lorrerel.investing.ui.marketoperation.TradeOrderType as OrderTypeOption
import com.lorrerel.utils.extension.toLots
import com.lorrerel.utils.extension.fromLots
import com.lorrerel.utils.extension.lotsPrecision
import com.lorrerel.utils.extension.buildOrderTypeLists
import com.lorrerel.utils.extension.formatBestPrice
import com.lorrerel.utils.extension.formatEntryPrice
import com.lorrerel.utils.extension.formatOffsetPrice
import com.lorrerel.utils.extension.formatOrderPrice
import com.lorrerel.utils.extension.formatQuaternaryPrice
import com.lorrerel.utils.extension.formatQuinaryPrice
import com.lorrerel.utils.extension.formatSecondaryPrice
import com.lorrerel.utils.extension.formatStopPrice
import com.lorrerel.utils.extension.getReferencePrice
import com.lorrerel.utils.extension.getVolumeStep
import com.lorrerel.utils.extension.joinNumbered
import com.lorrerel.utils.extension.roundTo
import com.lorrerel.utils.extension.scaleDown
import com.lorrerel.utils.extension.toBigDecimalOrZero
import com.lorrerel.utils.extension.validateVolume
import com.lorrerel.velocity.R
import java.math.BigDecimal
import java.math.RoundingMode

class MarketOrderItem(
    marketOperation: MarketOperation,
    canAdjustPriceOnStatus: Boolean,
    isAsReplacement: Boolean
) :
    OrderQuantityModel(marketOperation, canAdjustPriceOnStatus, isAsReplacement) {
    /**
     * The cast needs the passed operation to be an Order; any other MarketOperation throws
     * ClassCastException at construction, and all order fields below go through this reference.
     */
    private val order: Order = marketOperation as Order
    private var version = order.id
    /**
     * Computed once on first access, so later changes to the stop-loss fields, isUseStopLimit or
     * the lock state do not update it; true only when locked and either both stop prices are set
     * or stop-limit mode is on with no stop-loss price or a TR_OFFSET type.
     */
    private val cancelEnabled: Boolean by lazy {
        (isCloseAll or (AppSettings.isUseStopLimit and ((order.stopLossPrice == null) or (order.stopLossPriceType == SlTpPriceType.TR_OFFSET)))) and isLocked
    }

    // Returns an error text when the free margin would become negative after placing the operation
    private fun checkMargin(): String? {
        // A null session or null flags skip the check and yield null, so the check runs only when
        // the session is known to be open and not suspended.
        if (session?.isClosed == false && session?.isSuspended == false) {
            val currency = account?.accountInfo?.currency
            if (currency != null) {
                // A null margin result produces no message.
                val margin = calculateMargin(marketOperation) ?: return null
                val required = margin.forCurrency(currency).amount
                val available = margin.availableFunds
                if (available != null) {
                    // Example: available 500.0 and required 620.0 give rest -120.0, which is
                    // rounded to the currency precision and formatted into the alert.
                    val rest = available - required
                    if (rest < 0.0) {
                        return String.format(
                            ResourceStrings.instance.getString(R.string.alert_not_enough_margin_for_create_order),
                            CurrencyFormatter.format(rest.roundTo(currency.precision).toString(), currency, DetailLevel.SIMPLE)
                        )
                    }
                }
            }
        }
        return null
    }

    /**
     * Example with step 0.05: a price of 1.23 leaves remainder 0.03 and the message names 0.05,
     * while 1.25 leaves zero and null is returned; a step of 1 is used when no tick group matches.
     */
    private fun checkPriceStep(price: BigDecimal): String? {
        val rounded = price.scaleDown(instrument.getPrecisionAtPrice(price.toDouble()).toInt())
        val priceStep = instrument.getTickGroupForPrice(rounded)
        val step = if (priceStep != null) priceStep.stepSize.toBigDecimal() else BigDecimal.ONE
        // compareTo ignores scale, so a remainder of 0.00 counts as zero where equals would not.
        if (rounded.remainder(step).compareTo(BigDecimal.ZERO) != 0) {
            return String.format(
                ResourceStrings.instance.getString(R.string.value_is_not_multiple_to_min_change),
                step.toString()
            )
        }
        return null
    }

    override fun isCloseAll(): Boolean
        = order.stopLossPrice != null && order.stopLossLimitPrice != null

    // Derives the quantity from the risk amount and the distance between the order price and the protective price
    override fun reset() {
        // Non-editable items keep their amounts unchanged.
        if (!isEditable) return
        val balance = account?.accountInfo?.balance ?: 0.0
        val balanceValue = balance.toBigDecimal()
        // With PERCENT, ratio is a share of the balance: balance 10000 and ratio 2 give 200.
        // Otherwise ratio is used as an absolute amount, and a missing balance counts as 0.
        val value =
            if (unitType == ValueUnit.PERCENT) balanceValue * ratio / BigDecimal(100)
            else ratio
        val accountCurrency =
            ServerApi.Instance.executor.currencyConverter.convert(
                account?.accountInfo?.currency?.code ?: "",
                instrument.currencyCode
            )
        // The stop-limit price is used when both stop prices are set, otherwise the stop-loss
        // price; when it is null the amounts are left alone.
        var price: BigDecimal? = order.stopLossPrice
        if (isCloseAll) price = order.stopLossLimitPrice
        price?.let {
            // createOperation updates a market order's price before the distance is taken.
            val distance = ((createOperation() as Order).price - it).abs()
            if (!distance.isEqualTo(BigDecimal.ZERO)) {
                val result = (value * accountCurrency.toBigDecimal()).divideWithMaxScale(distance)
                val lotStep = instrument.lotStep.stripTrailingZeros()
                // Example: value 200, rate 1 and distance 0.5 give 400; effective lot size 100
                // makes 4, and lot step 0.3 gives floor(13.33) = 13 steps, so 3.9. Rounding down
                // keeps the quantity at or below the computed size.
                val quantity = result.divideWithMaxScale(instrument.getEffectiveLotSize()).divideWithMaxScale(lotStep).setScale(0, RoundingMode.DOWN).multiply(lotStep)
                if (!marketOperation.amount.isEqualTo(quantity)) {
                    marketOperation.amount = quantity
                    marketOperation.grossAmount = quantity
                }
            } else {
                // A zero distance would divide by zero, so the amounts are cleared instead.
                marketOperation.amount = BigDecimal.ZERO
                marketOperation.grossAmount = BigDecimal.ZERO
            }
        }
    }

    override fun isLocked(): Boolean
        {
            val account = order.account ?: return false
            // Type code 4 is checked in stop-limit mode and 2 otherwise; a stop-loss price with a
            // non-TR_OFFSET type also passes, and a null account returns false.
            val orderType = if (AppSettings.isUseStopLimit) 4 else 2
            val allowed = instrument.isOrderTypeAllowed(orderType, account) or
                    (order.stopLossPrice != null && order.stopLossPriceType != SlTpPriceType.TR_OFFSET)
            return account.accountSettings.isEnabled && allowed &&
                    instrument.instrument.deliveryType != Instrument.DeliveryType.PHYSICALLY.ordinal
        }

    override fun getCurrencyCode(): String?
        {
            // The formatters run on a separate Order built with the copy constructor;
            // validateVolume(false) supplies the text when formatBestPrice returns null.
            val copy = Order(order)
            return copy.formatBestPrice() ?: copy.validateVolume(false)
        }
    override fun getSymbol(): String?
        {
            return formatEntryPrice(order)
        }
    override fun getDescription(): String?
        {
            return order.formatQuaternaryPrice()
        }
    override fun getUnit(): String?
        {
            return formatSecondaryPrice(order)
        }
    override fun getTickerLabel(): String?
        {
            return order.formatQuinaryPrice()
        }

    override fun getMinimumText(): String?
        {
            checkPriceStep(marketOperation.price)?.let { return it }
            val orderTypeLists = instrument.buildOrderTypeLists()
            // Fails only when no TradeOrderType's orderType appears in the second list from
            // buildOrderTypeLists.
            val allowedTypes = OrderTypeOption.values().filter { orderTypeLists.second.contains(it.orderType) }
            if (allowedTypes.isEmpty()) {
                return ResourceStrings.instance.getString(R.string.alert_order_type_is_not_allowed_session)
            }
            checkMargin()?.let { return it }
            return order.formatBestPrice()
        }

    override fun getHint(): String?
        {
            // Text appears only for a side other than 1 combined with the CASH quantity type.
            if (side != 1 && quantityType == InvestingAmountType.CASH) {
                return ResourceStrings.instance.getString(R.string.investing_market_operation_only_market)
            }
            return null
        }

    override fun getWarning(): String?
        {
            // A missing session does not return here and goes on to the cash check.
            if (session?.isClosed == false && session?.isSuspended == false) {
                return null
            }
            // Only buy orders are checked, using exchangeRate when set or else
            // computeNotionalValue(); sell orders return null.
            val value = (order.exchangeRate ?: order.computeNotionalValue()).takeIf { order.isBuy }
                ?: return null

            val accountBalance = AppSettings.account.accountInfo.balance.toBigDecimal()
            val warnings = mutableListOf<String>()
            // A value equal to the balance also warns.
            if (value >= accountBalance) {
                warnings += ResourceStrings.instance.getString(R.string.investing_market_operation_insufficient_cash)
            }

            val alert = warnings.joinNumbered()

            // An empty joined text becomes null.
            return if (alert.isNotEmpty()) alert else null
        }

    override fun createOperation(): MarketOperation {
        updateMarketPrice()
        return super.createOperation()
    }

    fun updateMarketPrice() {
        if (order.isMarketType) {
            // A missing or unparsable previewAmount falls back to a price of 1.
            order.price = previewAmount.toDecimalOrNull() ?: BigDecimal.ONE
        }
    }

    override fun getLeverage(): Short?
        = order.leverage
    override fun setLeverage(value: Short?) {
            order.leverage = value
        }

    override fun onStopLossChanged(enabled: Boolean) {
        // Clearing needs the switch turned off, a non-TR_OFFSET type and a non-editable item; the
        // stop and offset texts are passed on before the fields are nulled.
        if (!enabled && order.stopLossPriceType != SlTpPriceType.TR_OFFSET && !isEditable) {
            setReferenceId(order.formatStopPrice())
            setNote(order.formatOffsetPrice())
            order.stopLossPriceType = null
            order.stopLossPrice = null
            order.trOffset = null
        }
    }

    override fun setStopLossOffset(offset: Int) {
        order.trOffset = offset.toBigDecimal()
    }

    override fun onTakeProfitChanged(enabled: Boolean) {
        if (!enabled) {
            // The order-price text is passed to setTag before the take-profit fields are cleared.
            setTag(order.formatOrderPrice())
            order.takeProfitPriceType = null
            order.takeProfitPrice = null
        }
    }

    override fun getPriceText(): String
        {
            // Reduce-only or cash-available items show stopPrice and others price; a null or zero
            // value falls back to the reference price for the order's side and multiplier.
            val price = if (isReduceOnly or isCashAvailable) order.stopPrice else order.price
            return if (price != null && price.signum() != 0)
                instrument.formatPrice(price.toDouble(), true)
            else
                instrument.formatPrice(instrument.getReferencePrice(order.side, order.multiplier), true)
        }
    override fun setPriceText(value: String) {
            // Writes to the same field getPriceText reads, so display and input stay paired.
            if (isReduceOnly or isCashAvailable) {
                order.stopPrice = value.toBigDecimalOrZero()
            } else {
                order.price = value.toBigDecimalOrZero()
            }
        }

    override fun getQuantityText(): String
        {
            val quantity = order.quantity
            return if (quantity != null) {
                if (AppSettings.isAmountInLots) {
                    NumberFormatter.formatDecimal(
                        instrument.toLots(quantity),
                        instrument.lotsPrecision,
                        instrument.lotsPrecision,
                        false
                    )
                } else {
                    // Outside lots mode the quantity is truncated by toLong, so 12.7 shows 12.
                    quantity.toLong().toString()
                }
            } else {
                // Reading a null quantity sets it to 1 and returns the volume-step text.
                order.quantity = BigDecimal.ONE
                instrument.getVolumeStep()
            }
        }
    override fun setQuantityText(value: String) {
            order.quantity =
                if (AppSettings.isAmountInLots) instrument.fromLots(adjustQuantity(value.toBigDecimalOrZero()))
                else value.toBigDecimalOrZero()
            // reset then recomputes amount and grossAmount from the risk settings, so they can
            // differ from the typed quantity.
            reset()
        }

    override fun isValid(): Boolean
        = order.isMarketType

    override fun isPaused(): Boolean
        = order.isPending

    override fun isReduceOnly(): Boolean
        = order.isReduceOnly

    override fun isCashAvailable(): Boolean
        = order.isStopType

    override fun isMarginable(): Boolean
        = order.isLimitType
}
