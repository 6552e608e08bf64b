/*
 * Drives an order ticket on top of PositionSizeController. startNewOrder or buildOrder loads an
 * Order into a DetailsView held in marketOperation, sets symbolInfo and a fresh OrderFieldFactory
 * in dynamicMarketObjects, and sets isActive. Later edits and reads go through marketOperation,
 * and currentOrder casts its operation to Order, so an order must be loaded first. Sending
 * prepares the order (stamps market orders with the current quote, clears commissionAmount, runs
 * adjustTicks) and shows a confirmation before orderManager.submitOrder. Modifying compares
 * against the old order before sendOrderUpdate, and the onReady, onValueChanged, onSizeChanged and
 * onLimitChanged callbacks tell the views to redraw.
 */
package com.lorrerel.view.main.order

import android.content.Context
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.SlTpPriceType
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.profinanceapi.utils.VolumeNormalizer
import com.lorrerel.profinanceapi.utils.numbers.toBigDecimalOrNull
import com.lorrerel.utils.extension.buildOrderTypeLists
import com.lorrerel.utils.extension.findDefaultOrderType
import com.lorrerel.utils.extension.getReferencePrice
import com.lorrerel.utils.extension.isMultiplePositionOpen
import com.lorrerel.utils.extension.isTypeAllowed
import com.lorrerel.utils.extension.resolveProductType
import com.lorrerel.utils.extension.showCancelOrder
import com.lorrerel.utils.extension.showModifyConfirmation
import com.lorrerel.utils.extension.showPlaceConfirmation
import com.lorrerel.utils.extension.tomorrow
import com.lorrerel.velocity.R
import java.math.BigDecimal
import java.util.Date

/**
 * Builds, modifies and sends orders.
 */
class OrderEditor(private val context: Context) : PositionSizeController(context) {

    /**
     * Steps the amount down through marketOperation; getPrimaryTextColor is the matching step up.
     */
    fun getInputActiveTextColor() {
        marketOperation.decreaseAmount()
    }

    fun getPrimaryTextColor() {
        marketOperation.increaseAmount()
    }

    fun resetAmountInput() {
        marketOperation.resetAmount()
    }

    fun buildLeverageInput() {
        updatePositionSizeSelection()
    }

    fun buildQuantityInput() {
        // Clearing isActive marks the editor as holding no live ticket; startNewOrder and
        // buildOrder set it back to true.
        isActive = false
    }

    fun buildPriceInput() {
        marketOperation.onDetached()
    }

    fun buildStopInput() {
        // setBuySide calls this: the type is stored on marketOperation before the send flow
        // starts, and getAccountInput does the same with 1.
        marketOperation.orderType = 0
        sendWithConfirmation()
    }

    fun getAccountInput() {
        marketOperation.orderType = 1
        sendWithConfirmation()
    }
    /**
     * Sends [order] as a modification when it differs from [oldOrder].
     */
    private fun applyOrderChange(order: Order, oldOrder: Order) {
        // isModifiedFrom keeps an unchanged order from being sent, but onLimitChanged (the close
        // listener) runs either way.
        if (oldOrder.isModifiedFrom(order)) {
            ServerApi.Instance.executor.orderManager.sendOrderUpdate(order)
        }
        onLimitChanged?.invoke()
    }

    /**
     * Modify flow for an existing order.
     */
    fun modifyOrder(oldOrder: Order) {
        // The cast yields null when the edited operation is not an Order, and then no dialog is
        // shown.
        val modifiedOrder = marketOperation.operation as? Order
        if (modifiedOrder == null) return

        // The Order built from the edited one is what the dialog shows and what applyOrderChange
        // compares against oldOrder.
        val orderCopy = Order(modifiedOrder)
        showModifyConfirmation(DialogManager.instance, orderCopy) { applyOrderChange(orderCopy, oldOrder) }
    }

    /**
     * Sends order to the server and tracks recent instruments.
     */
    fun sendOrder(order: Order, b: Boolean = true) {
        ServerApi.Instance.executor.orderManager.submitOrder(order)
        // The symbol is added to the recent instruments only when b is true; sendWithConfirmation
        // relies on the default.
        if (b) AppSettings.addRecentInstrument(symbolInfo.symbolId)

        onLimitChanged?.invoke()
    }

    /**
     * Writes the same value to amount and grossAmount, as buildOrder does with the normalized
     * volume.
     */
    fun setPrice(value: BigDecimal) {
        marketOperation.operation.amount = value
        marketOperation.operation.grossAmount = value
    }

    fun startNewOrder(order: Order, clientPanel: ClientPanel, isModify: Boolean = false): Boolean {
        // An order whose symbolId is not in the symbol cache gets false, and the editor state is
        // left as it was.
        val newSymbol = ServerApi.Instance.executor.symbolCache.symbols[order.symbolId]
        if (newSymbol == null) return false

        this.symbolInfo = newSymbol
        this.dynamicMarketObjects = OrderFieldFactory(context, isModify)
        this.marketOperation = DetailsView(order, isModify, false)
        // The labels follow the new DetailsView's isMarketClosed, so this has to come after
        // marketOperation is replaced.
        this.dynamicMarketObjects.setAlternateLabels(this.marketOperation.isMarketClosed)
        marketOperation.setOperationSource(clientPanel)

        // For any lotMultiplier other than 4 the createdAt stamp is replaced; with 4 the order
        // keeps its own.
        if (marketOperation.lotMultiplier != 4) {
            marketOperation.createdAt = tomorrow(Date())
        }
        isActive = true
        // onReady runs after isActive is set, so listeners see a live ticket.
        onReady?.invoke()

        return true
    }

    /**
     * Builds the order from a copy of baseOrder, or from scratch with each missing argument taken
     * from AppSettings or the symbol, then sets up stop loss and take profit. Returns true on
     * every path.
     */
    fun buildOrder(
        symbolInfo: SymbolInfo,
        panelID: ClientPanel,
        price: Double? = null,
        quantity: BigDecimal? = null,
        category: ProductType? = null,
        side: Int? = null,
        index: Int? = null,
        type: Int? = null,
        sl: Double? = null,
        slTicks: Long? = null,
        tp: Double? = null,
        tpTicks: Long? = null,
        baseOrder: Order? = null,
        isModify: Boolean = false
    ): Boolean {
        this.symbolInfo = symbolInfo

        this.dynamicMarketObjects = OrderFieldFactory(context, isModify)

        var order: Order? = null
        if (baseOrder != null) {
            order = Order(baseOrder)
            order.platform = panelID
            // The copy's price is recalculated only when the server settings enable it.
            if (ServerApi.Instance.executor.serverSettings.isPriceRecalculationEnabled) {
                order.recalculatePrice()
            }
        }
        if(order==null) {

            order = Order(symbolInfo.symbolId)
            order.platform = panelID

            // Each new order takes the next counter value as its reference.
            order.reference = SequenceCounter.getCounter().toString()
            order.marketInfo = symbolInfo

            // Side falls back to the first configured side's operationType, then to 0 when no
            // sides are configured.
            order.side = side ?: AppSettings.INSTANCE.marketOperationSides.firstOrNull()?.operationType ?: 0
            order.instrumentIndex = index ?: AppSettings.INSTANCE.account.id

            val orderTypes = buildOrderTypeLists(symbolInfo)
            var orderType = AppSettings.INSTANCE.orderType

            //conformToStopLimitIfNeeded
            if (orderType == 2 && AppSettings.INSTANCE.isUseStopLimit)
                // A saved type of 2 becomes 100 when stop-limit is enabled, before it is checked
                // against the symbol's allowed types.
                orderType = 100

            // Preference order: an allowed explicit type, then the saved type if allowed, else the
            // first allowed type. For example, type 5 with allowed [1, 2] and saved 3 gives 1.
            // With no allowed types, multiplier is not assigned here.
            if (type != null && orderTypes.second.contains(type)) {
                orderType = type
                order.multiplier = orderType
            } else if (!orderTypes.second.contains(orderType)) {
                if (orderTypes.second.isNotEmpty()) {
                    orderType = orderTypes.second.first()
                    order.multiplier = orderType
                }
            } else {
                order.multiplier = orderType
            }

            // An explicit price wins; otherwise the reference price for the chosen side and type
            // is used, and the same value goes to exchangeRate, price and commissionAmount.
            val orderPrice = price?.toBigDecimal() ?: getReferencePrice(symbolInfo, order.side, order.multiplier).toBigDecimal()
            order.exchangeRate = orderPrice
            order.price = orderPrice
            order.commissionAmount = orderPrice

            // Trailing stop orders start with a priceLevel of one.
            if (order.isTrailingStopType)
                order.priceLevel = BigDecimal.ONE

            //normalizeOrderPeriod
            var period = AppSettings.INSTANCE.defaultTimeInForce
            // The saved time in force is kept only if the symbol allows it for this type;
            // otherwise findDefaultOrderType supplies one.
            if (!isTypeAllowed(symbolInfo, order.multiplier, period)) {
                period = findDefaultOrderType(symbolInfo, order.multiplier)
            }

            order.period = period
            order.goodTillDate = tomorrow(Date())
            order.category = resolveProductType(symbolInfo, category ?: AppSettings.INSTANCE.productType, order.instrumentIndex)

            val tiers = symbolInfo.getPriceLevels(order.instrumentIndex)
            val leverage = tiers?.get(order.category)?.items?.maxOfOrNull { it.leverage }
            // Holds the highest leverage across the category's tiers, but only where the tiers offer
            // leverage (isMultiplePositionOpen); it is null when there are no tiers.
            order.sequenceNumber =  if (isMultiplePositionOpen(symbolInfo, order.category, order.instrumentIndex)) leverage else null

            // The quantity, or the symbol's default for this account index and category, is
            // normalized to the symbol's volume rules, and grossAmount mirrors the result.
            order.amount = VolumeNormalizer.INSTANCE.normalizeVolume(quantity ?: symbolInfo.getDefaultQty(order.instrumentIndex, order.category), symbolInfo, true, order.instrumentIndex, order.category, true, null, true)
            order.grossAmount = order.amount
        }

        // Both paths, copy or new order, share this stop loss and take profit setup. Ticks win
        // over prices when isMarketClosed: ticks give OFFSET mode, prices give PRICE mode.
        val helper = DetailsView(order, isModify, true)
        if (helper.isValidated && helper.isMarketClosed && slTicks!=null) {
            order.priceMode = SlTpPriceType.OFFSET
            helper.setSlPointsText(slTicks.toString())

            if(AppSettings.INSTANCE.isUseStopLimit){
                helper.setTpPointsText(AppSettings.INSTANCE.limitOffset.toString())
            }
        } else if (helper.isValidated && sl != null) {
            order.priceMode = SlTpPriceType.PRICE
            helper.setSlPointsText(sl.toString())

            if(AppSettings.INSTANCE.isUseStopLimit){
                val slPrice = sl.toBigDecimalOrNull() ?: BigDecimal.ZERO
                // With stop-limit on, the limit is the SL price moved by limitOffset ticks. For an
                // SL at 100 ticks with offset 5, a buy gives 95 ticks and a sell gives 105,
                // converted back to a price. An SL that does not parse counts as zero.
                helper.setTpPointsText(symbolInfo.convertTicksToPrice((symbolInfo.convertPriceToTicks(slPrice).toLong() - if (helper.operation.isSell) -AppSettings.INSTANCE.limitOffset else AppSettings.INSTANCE.limitOffset).toBigDecimal()).toString())
            }
        }

        // Take profit follows the same ticks-over-price rule, gated by isShowAlert instead of
        // isValidated.
        if(helper.isShowAlert && helper.isMarketClosed  && tpTicks!=null){
            order.protectionMode = SlTpPriceType.OFFSET
            helper.setSlPriceFormatted(tpTicks.toString())
        }else if (helper.isShowAlert && tp != null) {
            order.protectionMode = SlTpPriceType.PRICE
            helper.setSlPriceFormatted(tp.toString())
        }

        this.marketOperation = helper
        // As in startNewOrder, the labels must be set after the helper is stored.
        this.dynamicMarketObjects.setAlternateLabels(this.marketOperation.isMarketClosed)

        isActive = true

        return true
    }

    /**
     * Same preparation as sendWithConfirmation but without adjustTicks or a dialog; the prepared
     * Order goes to onDone. Nothing happens if the operation is not an Order.
     */
    fun prepareCurrentOrder(onDone:((Order)->Unit)){
        val modifiedOrder = marketOperation.operation as? Order ?: return
        if (modifiedOrder.isMarketType) {
            // Side 1 takes the raw bid and any other side the raw ask; a quote that does not parse
            // leaves -1 as the rate.
            val price = if (modifiedOrder.side == 1) symbolInfo.bidSide.rawBid else symbolInfo.bidSide.rawAsk
            modifiedOrder.exchangeRate = price.toBigDecimalOrNull() ?: BigDecimal.ONE.negate()
        }
        // commissionAmount survives only on stop-limit and bracket types.
        if (!modifiedOrder.isStopLimitType && !modifiedOrder.isBracketType) modifiedOrder.commissionAmount = null
        onDone.invoke(modifiedOrder)
    }

    /**
     * Sends a copy of the current order as a modification of [oldOrder],
     * asking for confirmation first when [AppSettings.isOrderExecuting] is set.
     */
    fun confirmOrder(oldOrder: Order) {
        // This cast is unchecked, so the operation must already be an Order.
        val order = marketOperation.operation as Order
        val orderCopy = Order(order)
        // The copy is sent with multiplier 1, whatever type was edited.
        orderCopy.multiplier = 1

        if (AppSettings.INSTANCE.isOrderExecuting) {
            val baseString = ResourceStrings.instance.getString(R.string.pe_confirm_execute)
            // The format string gets the order id first, then the instrument name.
            val message = String.format(baseString, orderCopy.orderId.toString(), orderCopy.instrument?.name)

            DialogManager.instance.createConfirmation {
                setTitle { message }
                setOnPositive { applyOrderChange(orderCopy, oldOrder) }
            }
        } else {
            applyOrderChange(orderCopy, oldOrder)
        }
    }

    fun setComment(value: String) {
        marketOperation.setAmountFromText(value)
        marketOperation.setHiddenAmount(value)
    }

    fun sendWithConfirmation(b: Boolean = false) {
        val modifiedOrder = marketOperation.operation as? Order ?: return
        if (modifiedOrder.isMarketType) {
            val price = if (modifiedOrder.side == 1) symbolInfo.bidSide.rawBid else symbolInfo.bidSide.rawAsk
            modifiedOrder.exchangeRate = price.toBigDecimalOrNull() ?: BigDecimal.ONE.negate()
        }
        if (!modifiedOrder.isStopLimitType && !modifiedOrder.isBracketType) modifiedOrder.commissionAmount = null

        // adjustTicks runs on the prepared order so its adjustment is set before it reaches the
        // dialog and sendOrder.
        adjustTicks(modifiedOrder)

        // The flag is inverted on the way in, so the default b = false passes true.
        showPlaceConfirmation(DialogManager.instance, !b, modifiedOrder) { sendOrder(modifiedOrder) }
    }

    fun adjustTicks(
        order: Order
    ) {
        // Acts only when the field factory reports isBuyOrder, stop-limit is on, the order has an
        // offset and marketInfo, and SL mode is PRICE. With an offset at 200 ticks and limitOffset
        // 3, a buy stores 197 ticks as adjustment and a sell stores 203, both converted to a
        // price.
        if (dynamicMarketObjects.isBuyOrder) {
            val adjustment =
                if (order.isSell) BigDecimal.valueOf(AppSettings.INSTANCE.limitOffset).negate()
                else BigDecimal.valueOf(AppSettings.INSTANCE.limitOffset)

            val symbol = order.marketInfo
            val price = order.offset?.takeIf { AppSettings.INSTANCE.isUseStopLimit }

            if (price != null && symbol != null && order.priceMode == SlTpPriceType.PRICE) {
                val ticks = symbol.convertPriceToTicks(price) - adjustment
                order.adjustment =  symbol.convertTicksToPrice(ticks)
            }
        }
    }

    fun applyOrderSettings(order: Order) {
        // Passes the order and its platform to showCancelOrder.
        showCancelOrder(order, order.platform)
    }


    // The simple ticket (marketoperation3) and the hot-button panel name the editor's fields by
    // what they hold; each is the OrderFieldFactory field the position-size section built for it.
    val symbolItem get() = timeInForceOptions
    val sideItem get() = orderTypeOptions
    val orderTypeItem get() = lotOptions
    val quantityItem get() = marketSizeOptions
    val priceItem get() = fixedSizeOptions
    val stopPriceItem get() = stopLossOptions
    val stopLossItem get() = priceOptions
    val takeProfitItem get() = tradeOptions
    val validityItem get() = positionCountOptions
    val productTypeItem get() = currencyOptions
    val leverageItem get() = stepOptions
    val accountItem get() = accountOptions
    // setComment writes the disclosed amount, which this field shows
    val commentItem get() = riskSizeOptions

    /** The order being edited. */
    val currentOrder: Order
        get() = marketOperation.operation as Order

    /**
     * What keeps the simple ticket's Buy (side 0) and Sell (side 1) buttons from sending: the first
     * error of the order checked as that side, or null. The headers show it on the button (its alert).
     */
    class OrderData(val ceilingTicksBuy: String?, val ceilingTicksSell: String?)

    /**
     * Each read builds a new OrderData from marketOperation's current errors: takeProfitError for
     * buy and amountError for sell.
     */
    val orderData: OrderData
        get() = OrderData(marketOperation.takeProfitError, marketOperation.amountError)

    private var onReady: (() -> Unit)? = null

    fun setOnOrderUpdatedListener(listener: (() -> Unit)?) {
        // Shares the onValueChanged slot with setOnItemsChangedListener, so whichever is called
        // later replaces the other's listener.
        onValueChanged = listener
    }

    fun setOnItemsChangedListener(listener: (() -> Unit)?) {
        onValueChanged = listener
    }

    fun setOnResetListener(listener: (() -> Unit)?) {
        // setOnResetListener fills onSizeChanged, and setOnCloseListener fills onLimitChanged, the
        // callback that sendOrder and applyOrderChange fire.
        onSizeChanged = listener
    }

    fun setOnCloseListener(listener: (() -> Unit)?) {
        onLimitChanged = listener
    }

    /** Told when an order was loaded into the editor (refresh). */
    fun setOnReadyListener(listener: (() -> Unit)?) {
        onReady = listener
    }

    /** Reads the symbol and account again from the session and reports the editor ready. */
    fun refresh() {
        refreshSymbolInfo()
        onReady?.invoke()
        onValueChanged?.invoke()
    }

    fun refreshState() {
        onValueChanged?.invoke()
    }

    fun refreshSymbol() {
        refreshSymbolInfo()
        // Like refresh, but without onReady.
        onValueChanged?.invoke()
    }

    /** The simple ticket's Sell and Buy buttons: side 1 (sell) or 0 (buy), then the order is sent (after confirmation). */
    fun setSellSide() = getAccountInput()

    fun setBuySide() = buildStopInput()

    fun setAccount(account: com.lorrerel.profinanceapi.trading.Account?) {
        // Views are told through onValueChanged after the account has been applied.
        setMarketOrder(account)
        onValueChanged?.invoke()
    }

    /** The simple ticket's order type when a depth price is tapped again (the depth's source type, as openSymbol passes it); a type the symbol doesn't take is left out. */
    fun setQuantity(quantity: Int) {
        // An allowed type is written to the order's multiplier; a type the symbol does not take is
        // ignored, but listeners still run.
        if (buildOrderTypeLists(symbolInfo).second.contains(quantity)) currentOrder.multiplier = quantity
        onValueChanged?.invoke()
    }

    /** The order price (or stop price of a stop order), as typed or tapped in the depth. */
    fun setPrice(value: String) {
        // beginPriceText keeps the raw text even when it does not parse; only a value that parses
        // updates exchangeRate and price.
        marketOperation.beginPriceText = value
        value.toBigDecimalOrNull()?.let { currentOrder.exchangeRate = it; currentOrder.price = it }
        onValueChanged?.invoke()
    }
}
