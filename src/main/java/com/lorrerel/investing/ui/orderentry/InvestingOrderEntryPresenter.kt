package com.lorrerel.investing.ui.orderentry

import com.lorrerel.core.items.ViewObject
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.symbolinfo.MarketOperationFormatter
import com.lorrerel.investing.ui.marketoperation.MarketOperationFields
import com.lorrerel.investing.ui.marketoperation.OrderEntryController
import com.lorrerel.investing.ui.marketoperation.orderentry.OrderEntryType
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.utils.extension.toBigDecimalOrZero
import com.lorrerel.velocity.R
import java.math.BigDecimal

/**
 * The investing order entry, page by page: the quantity page (with the order's estimates), then the limit price page, then the
 * order goes through the order sheet's controller (confirmation, then orderManager.submitOrder).
 * The rows come from MarketOperationFields and write into the controller's order.
 */
class InvestingOrderEntryPresenter(
    private val fields: MarketOperationFields,
    formatter: MarketOperationFormatter,
) : BasePresenter<OrderEntryView>() {

    private val controller = OrderEntryController(fields, formatter)

    /** The rows of the entry: the quote, the quantity (page 1) and the limit price (page 2). */
    val operations: MutableList<ViewObject<*>> = mutableListOf()

    /** A market order takes its price from the quote (OrderElement), so it has no price page. */
    private val steps
        get() = if (order()?.isMarketType == true) listOf(OrderEntryStep.STEP_QUANTITY)
        else listOf(OrderEntryStep.STEP_QUANTITY, OrderEntryStep.STEP_PRICE)
    private var page = 0
    private var symbolInfo: SymbolInfo? = null

    fun setup(
        entryType: OrderEntryType?,
        symbolId: SymbolId?,
        marketOperationSide: Int?,
        inputAmount: Double?,
        useFallbackSellSymbolCalculation: Boolean,
        initialPage: Int?,
        assetId: Int?,
    ) {
        // Without a known symbol there is nothing to order.
        val info = symbolId?.let { ServerApi.Instance.dataCache.symbolStorage.symbolInfos[it] } ?: return
        symbolInfo = info
        controller.setOnCloseListener { postToViewIfAttached { view.activity2.onBackPressedDispatcher.onBackPressed() } }
        controller.setOnLeverageChangedListener { postToViewIfAttached { view.hideKeyboardAndRefresh() } }
        controller.createOrder(
            entryType ?: OrderEntryType.ASSET,
            info,
            if (entryType == OrderEntryType.CHART) ClientPanel.MOB_INV_CHART_OE else ClientPanel.MOB_INV_OTHER,
            amount = inputAmount?.let { BigDecimal(it.toString()) },
            // an asset's sale is a delivery order, which takes from the holding
            productType = ProductType.DELIVERY.takeIf { assetId != null },
            sideOverride = marketOperationSide,
            assetId = assetId,
        )
        operations.clear()
        operations.add(fields.createDataSource(symbolId))
        operations.add(fields.createShares().apply {
            setHint { ResourceStrings.instance.getString(R.string.investing_shares) }
            // the row shows the typed amount again when the list redraws it, and that sends no new check
            setValue { controller.model().typedAmount.orEmpty() }
            setOnValueChanged { text: String ->
                if (text != controller.model().typedAmount) {
                    // the field shows lots; the model takes the quantity in the unit the settings show (units by default)
                    controller.setReference((text.toBigDecimalOrZero() * info.getEffectiveLotSize()).toPlainString())
                    // the quantity typed lifts the "fill in" error from the button, so the next tap checks it again
                    view?.stopLoading()
                }
            }
        })
        operations.add(fields.createLimitPrice().apply {
            setHint { title }
            setOnValueChanged { text: String ->
                order()?.setLimitPrice(text.toBigDecimalOrZero())
                controller.notifyChanged()
                // as with the quantity, the price typed lifts the "fill in" error from the button
                view?.stopLoading()
            }
        })
        // the order's estimates (available, last price, margin, fees), from the server's check of the order
        order()?.let { operations.addAll(controller.buildItems(it)) }
        page = (initialPage ?: 0).coerceIn(0, steps.size - 1)
        showPage()
    }

    private fun order(): Order? = if (symbolInfo == null) null else controller.model().marketOperation as? Order

    fun setupToolbar() {
        symbolInfo?.name?.let { view?.showTitle(it) }
    }

    fun onResume() {
        if (symbolInfo == null) return
        controller.setOnUpdateListener { postToViewIfAttached { view.stopLoading(); view.refreshEstimates() } }
        controller.refresh()
    }

    fun onPause() {
        controller.setOnUpdateListener(null)
    }

    /** The next button: moves to the next page once this one is filled; on the last, sends. */
    fun onNext() {
        val order = order() ?: return
        if (steps[page] == OrderEntryStep.STEP_QUANTITY && order.amount.signum() <= 0) {
            view?.showError(ResourceStrings.instance.getString(R.string.investing_market_operation_fill_cash))
            return
        }
        if (steps[page] == OrderEntryStep.STEP_PRICE && order.limitPrice.let { it == null || it <= 0.0 }) {
            view?.showError(ResourceStrings.instance.getString(R.string.investing_market_operation_fill_price))
            return
        }
        view?.stopLoading()
        if (page < steps.size - 1) {
            page++
            showPage()
        } else controller.confirmToggle()
    }

    private fun showPage() {
        controller.updateStep(steps[page])
        val view = view ?: return
        view.showPageNumbers(page + 1, steps.size)
        if (page == 0) view.requestScrollToFirst() else view.requestScrollToSecond()
        if (page < steps.size - 1) view.showNextState()
        else if (order()?.isSell == true) view.showSellState()
        else view.showBuyState()
        view.hideKeyboardAndRefresh()
    }
}
