/*
 * Builds and edits one order for an order-entry sheet, then places it. createOrder copies a given
 * Order or builds a new one from symbol data and app settings, wraps it in a MarketOrderItem and
 * installs it as the model. The adjuster methods change that model and end with notifyChanged,
 * which feeds a 1000 ms debounced callback that sends the current order to
 * submitOrderWithCallback. confirmToggle shows an alert when the connection state is not 2;
 * otherwise it leads through the placement confirmation and an optional bottom confirmation to
 * submitOrder. Several steps cast marketOperation to Order, so the model needs an Order-backed
 * item before they run.
 */
package com.lorrerel.investing.ui.marketoperation

import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.symbolinfo.MarketOperationFormatter
import com.lorrerel.investing.dialogs.InvestingDialogs as DialogManager
import com.lorrerel.investing.dialogs.account
import com.lorrerel.investing.dialogs.color
import com.lorrerel.investing.dialogs.createBottomConfirmation
import com.lorrerel.investing.dialogs.items
import com.lorrerel.investing.dialogs.message
import com.lorrerel.investing.dialogs.negativeTitle
import com.lorrerel.investing.dialogs.positiveTitle
import com.lorrerel.investing.dialogs.symbol
import com.lorrerel.investing.dialogs.title
import com.lorrerel.investing.ui.orderentry.OrderEntryStep
import com.lorrerel.investing.ui.marketoperation.orderentry.OrderEntryType
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.profinanceapi.utils.VolumeNormalizer
import com.lorrerel.utils.extension.buildOrderTypeLists
import com.lorrerel.utils.extension.debounce
import com.lorrerel.utils.extension.isMultiplePositionOpen
import com.lorrerel.utils.extension.pickPriorityProductType
import com.lorrerel.utils.extension.showInvestingPlaceConfirmation
import com.lorrerel.utils.extension.tomorrow
import com.lorrerel.utils.theme.ThemeManager
import com.lorrerel.velocity.R
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.GlobalScope

/**
 * Passes both constructor values to OrderSheet; model(), symbolInfo(), currentStep() and the
 * leverage, completion and submit callbacks are called here unqualified.
 */
internal class OrderEntryController(
    dynamicMarketObjects: MarketOperationFields,
    private val marketOperationInfoMaker: MarketOperationFormatter,
) : OrderSheet(dynamicMarketObjects, marketOperationInfoMaker) {

    // Delayed by 1000 ms: asks the server's check of the current order, then runs the completion callback
    var updateCallback: ((Unit) -> Unit)? =
        debounce(1000, GlobalScope) {
            val orderManager = ServerApi.Instance.executor.orderManager
            // The cast throws if the model's marketOperation is not an Order.
            orderManager.submitOrderWithCallback(model().marketOperation as Order) {
                // completionCallback() can return null, and then nothing runs after the server
                // call.
                this.completionCallback()?.invoke()
            }
        }
        /**
         * Other classes can only replace the callback through setUpdateCallback; once it is null,
         * notifyChanged sends nothing.
         */
        private set

    val description
        get() = model()
            .run {
                // Takes the first non-null value in the chain. Because && binds tighter than ||,
                // the warning is used when isValid holds and the step is quantity, or whenever the
                // step is price.
                hint?.takeIf { isShortable } ?: summaryText() ?: minimumText
                ?: symbol ?: description
                ?: displayString?.takeIf { !isShortable } ?: warning?.takeIf { isValid && currentStep() == OrderEntryStep.STEP_QUANTITY || currentStep() == OrderEntryStep.STEP_PRICE }
                ?: displayAmount?.takeIf { quantityType == InvestingAmountType.SHARES }
            }

    val summary
        get() = model().run {
            // Same chain as description, except that unit and tickerLabel replace symbol and
            // description and there is no warning branch.
            hint?.takeIf { isShortable } ?: summaryText() ?: minimumText
            ?: unit ?: tickerLabel
            ?: displayString?.takeIf { !isShortable }
            ?: displayAmount?.takeIf { quantityType == InvestingAmountType.SHARES }
        }

    /**
     * Every mutator below ends here, so a run of quick edits reaches the debounced server check.
     */
    fun notifyChanged() {
        updateCallback?.invoke(Unit)
    }

    fun refresh() {
        notifyChanged()
    }

    fun resetPrice() {
        // Where leverage is offered, the current leverage is kept if the list holds it;
        // otherwise the highest is chosen, or null if there are none. The early return also skips
        // leverageCallback.
        if (isMultiplePositionOpen(symbolInfo(), model().orderType, model().account?.id)) {
            // Example: items with leverages 5, 1 and 10 sort to [1, 5, 10]. A current leverage of
            // 5 returns early; a current leverage of 3 becomes 10.
            val leverages = model().positionInfo?.items?.map { it.leverage }?.sorted() ?: emptyList()
            if (leverages.contains(model().leverage)) return
            model().leverage = leverages.lastOrNull()
        }
        else model().leverage = null
        // Runs only when the leverage was replaced or cleared.
        leverageCallback()?.invoke()
    }

    fun fillMaxQuantity() {
        // The BigDecimal is built from the string form of computeQuantity(), so it keeps that
        // decimal text.
        model().operation.exchangeRate =
            BigDecimal(model().computeQuantity().toString())
        notifyChanged()
    }

    fun applyStepUp() {
        model().addAmount()
        notifyChanged()
    }

    fun applyStepDown() {
        model().subtractAmount()
        notifyChanged()
    }

    fun applyStepReset() {
        model().toggleRounding()
        notifyChanged()
    }

    /**
     * amount and grossAmount are kept equal, matching what createOrder does for a new order.
     */
    fun setPrice(value: BigDecimal) {
        model().operation.amount = value
        model().operation.grossAmount = value
        notifyChanged()
    }

    /**
     * Returns true whenever it finishes; exceptions from the calls inside propagate. The symbol
     * and entry type are updated before the new model is installed.
     */
    fun createOrder(
        orderEntryType: OrderEntryType,
        symbolInfo: SymbolInfo,
        panelID: ClientPanel,
        rate: Double? = null,
        amount: BigDecimal? = null,
        productType: ProductType? = null,
        sideOverride: Int? = null,
        instrumentIndex: Int? = null,
        multiplierOverride: Int? = null,
        assetId: Int? = null,
        existing: Order? = null,
        useMaxAmount: Boolean = false,
        includeFees: Boolean = true,
    ): Boolean {
        updateSymbol(symbolInfo)
        updateEntryType(orderEntryType)
        // An existing order is copied, and only its platform is changed; all other fields stay as
        // they were.
        val maker =
            if (existing != null) Order(existing)
                .also { order -> order.platform = panelID }
            else Order(
                symbolInfo.symbolId,
            ).also { order ->
                order.setOrderId(SequenceCounter.getCounter().toLong())
                order.platform = panelID
                // The reference is the text of the new sequence-based order id.
                order.setReference(order.orderId.toString())
                order.setMarketInfo(symbolInfo)
                // The side comes from the override, else the first order side's operation type, else
                // 0.
                order.side = sideOverride
                    ?: AppSettings.marketOperationSides.firstOrNull()?.operationType
                            ?: 0
                // With no instrumentIndex given, the account id from settings is used.
                order.instrumentIndex = instrumentIndex ?: AppSettings.account.id
                val info = buildOrderTypeLists(symbolInfo)
                var multiplier =
                    AppSettings.investingSettings.investingOrderType
                // Example: settings give 2 and the allowed list info.second is [1, 3]. An override
                // of 3 gives 3, and no override gives 1. If the list is empty, order.multiplier is
                // left unset but the local value 2 is still used for the period lookup below.
                if (multiplierOverride != null && multiplierOverride in info.second)
                    order.multiplier = multiplierOverride.also { multiplier = it }
                else if (multiplier !in info.second) {
                    if (info.second.isNotEmpty()) {
                        order.multiplier = info.second.first().also { multiplier = it }
                    }
                }
                else order.multiplier = multiplier
                // First price type enabled in the symbol's trade matrix, or -1
                order.period = OrderQuantityModel.getSteps().firstOrNull { pt ->
                    symbolInfo.route.orderTypeFlags[multiplier][pt]
                } ?: -1
                order.goodTillDate = tomorrow(Date())
                // A given productType is the only candidate; otherwise GENERAL, DELIVERY and
                // INTRADAY are offered in that order.
                order.category = pickPriorityProductType(
                    symbolInfo,
                    productType?.let { listOf(it) } ?: listOf(
                        ProductType.GENERAL,
                        ProductType.DELIVERY,
                        ProductType.INTRADAY,
                    ),
                    order.instrumentIndex,
                )
                // Highest leverage among the price levels for the order's account and category;
                // null if any step of the lookup is missing.
                order.sequenceNumber =
                    symbolInfo.getPriceLevels(order.account?.id ?: -1)?.get(order.category)?.items?.map { it.leverage }?.maxOrNull()
                val defaultQty = symbolInfo.getDefaultQty(order.instrumentIndex, order.category, order.period, true)
                // A requested amount, or the symbol's default quantity, is normalized against the
                // symbol before it is stored.
                order.amount = VolumeNormalizer.INSTANCE.normalizeVolume(amount ?: defaultQty, symbolInfo, true, order.instrumentIndex, order.category, false, defaultQty, false)
                order.grossAmount = order.amount
            }
        val item =
            MarketOrderItem(maker, useMaxAmount, includeFees).also {
                // quoteInfo is set only when assetId is non-null; otherwise takeIf yields null.
                it.quoteInfo = ServerApi.Instance.executor.cache.kindsById
                    .takeIf { assetId != null }?.get(assetId)
            }
        (item.operation as Order).exchangeRate = rate?.let { BigDecimal(it.toString()) }
            ?: BigDecimal(item.computeQuantity().toString())
        (item.operation as Order).commissionAmount = BigDecimal(item.computeQuantity().toString())
        // The model is replaced before notifyChanged, so the debounced check sends the new order.
        updateModel(item)
        notifyChanged()
        return true
    }

    fun setReference(value: String) {
        model().apply {
            // Both text fields take the same value; the Order's reference is not touched.
            typedAmount = value
            netAmount = value
        }
        notifyChanged()
    }

    fun setUpdateCallback(value: ((Unit) -> Unit)?) {
        updateCallback = value
    }

    fun confirmToggle(hideWarnings: Boolean = false) {
        model().marketOperation.let {
            if (it is Order) {
                // Stop-limit and bracket orders keep their commissionAmount; every other order has
                // it cleared before confirmation.
                if (!it.isStopLimitType && !it.isBracketType) it.commissionAmount = null
                // Only state 2 counts as connected; any other state shows an alert with the
                // account name and places nothing.
                if (ServerApi.Instance.connectionManager.connectionState != 2) {
                    DialogManager.createAlert {
                        account { it.account?.name }
                        message { ResourceStrings.instance.getString(R.string.main_internet_not_connected) }
                    }
                } else {
                    // The flag passed is the negation, so confirmAndSubmit's hideWarnings
                    // parameter is true when the caller did not hide warnings.
                    DialogManager.showInvestingPlaceConfirmation(
                        !hideWarnings,
                        it,
                    ) { panel ->
                        confirmAndSubmit(
                            !hideWarnings,
                            panel,
                        ) { order -> submitOrder(order) }
                    }
                }
            }
        }
    }

    private fun submitOrder(order: Order) {
        ServerApi.Instance.executor.orderManager.submitOrder(order)
        // The submit callback runs right after the order is handed to the order manager.
        submitCallback()?.invoke()
    }

    private fun confirmAndSubmit(hideWarnings: Boolean, order: Order, onConfirmed: (Order) -> Unit) {
        // When order sending is off, the order is submitted at once without the bottom sheet.
        if (AppSettings.isOrderSending) {
            val title = ResourceStrings.instance.getString(R.string.investing_trading_ideas_placing_order)
            DialogManager.createBottomConfirmation(hideWarnings) {
                title {
                    title
                }
                symbol { order.marketInfo }
                items {
                    buildItems(order)
                }
                color {
                    ThemeManager.instance.colorTheme.accentColor
                }
                positiveTitle {
                    ResourceStrings.instance.getString(R.string.oe_send_order)
                }
                negativeTitle {
                    ResourceStrings.instance.getString(R.string.investing_discard)
                }
                // Submission happens only through this confirm handler; dismissing the sheet sends
                // nothing.
                setOnConfirm {
                    onConfirmed(order)
                }
            }
        }
        else onConfirmed(order)
    }

    /**
     * Empty companion; it adds no members.
     */
    companion object
}
