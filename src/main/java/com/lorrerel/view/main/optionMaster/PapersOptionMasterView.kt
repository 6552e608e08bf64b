/*
 * Wraps an OrderEditor as an OptionMasterItem. The editor's isActive flag gates refresh: init sets
 * it from whether the market is closed, enable and disable set it directly, and stop clears it.
 * While the flag is set, the first refresh that sees a finite bid or ask clears it. That refresh
 * then writes the instrument's reference price for the current order type and side into the order,
 * and a later enable allows that one-time update again. reset, start and clearPending do nothing.
 */
package com.lorrerel.view.main.optionMaster

import com.lorrerel.core.items.ViewObject
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.NextIdFacade
import com.lorrerel.utils.extension.getReferencePrice
import com.lorrerel.view.main.order.OrderEditor
import java.math.BigDecimal

/**
 * Adapts an OrderEditor to OptionMasterItem. Members forward to the presenter or to its
 * positionSize.
 */
class PapersOptionMasterView(
    private val presenter: OrderEditor
) : OptionMasterItem {

    /**
     * A fresh id per instance, returned by getIndex.
     */
    private val id = NextIdFacade.nextId()

    override fun getIndex() = id

    override fun getOrder(): Order =
        presenter.currentOrder

    override fun getInstrument(): SymbolInfo =
        presenter.symbolInfo

    /**
     * Tradable when instrumentSettings is null or its margin long options are not fully paid.
     */
    override fun isTradable(): Boolean =
        presenter.marketOperation.instrumentSettings.let { it == null || !it.isMarginLongOptionsFullyPaid }

    init {
        presenter.isActive = presenter.marketOperation.isMarketClosed
    }

    override fun getPrice(): Double = OptionMasterItem.ItemPricing.getEffectivePrice(this)

    override fun getQuantityText(): String =
        presenter.marketOperation.amountText

    /**
     * A null symbol name yields an empty title.
     */
    override fun getTitle(): String =
        presenter.symbolInfo.name.orEmpty()

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        presenter.setOnCloseListener(listener)
    }

    override fun setAccount(value: Account) {
        presenter.setMarketOrder(value)
    }

    override fun setPriceText(value: String) {
        // Passed to setAmountFromText, so the text sets the operation's amount, not a price.
        presenter.marketOperation.setAmountFromText(value)
    }

    override fun setPrice(lots: BigDecimal) {
        presenter.setPrice(lots)
    }

    override fun setOnExpireListener(listener: (() -> Unit)?) {
        // Expire maps to the editor's reset listener, which submit clears.
        presenter.setOnResetListener(listener)
    }

    override fun setOnRetryListener(listener: (() -> Unit)?) {
        // Retry maps to the order-updated listener, which submit keeps.
        presenter.setOnOrderUpdatedListener(listener)
    }

    override fun refresh() {
        if (presenter.isActive) {
            // Both sides are evaluated by the non-short-circuit or, and one finite side suffices.
            if (instrument.bidSide.bid.isFinite() or instrument.bidSide.ask.isFinite()) {
                // Cleared first so the price is written only once each time the flag is set.
                presenter.isActive = false

                // The reference price depends on the current order type and the current order's
                // side, so it is computed for the order as it stands at this refresh.
                val refPriceValue = instrument.getReferencePrice(
                    presenter.marketOperation.orderType,
                    presenter.currentOrder.side
                )
                // Converted through its string form so the BigDecimal keeps the printed digits,
                // and exchangeRate and commissionAmount both receive this same value.
                val newReferencePrice = BigDecimal(refPriceValue.toString())

                presenter.currentOrder.exchangeRate = newReferencePrice
                presenter.currentOrder.commissionAmount = newReferencePrice
            }
        }
    }

    override fun reset() {}
    override fun enable() {
        presenter.isActive = true
    }

    override fun disable() {
        presenter.isActive = false
    }
    override fun update() {
        presenter.refresh()
    }

    override fun show() {
        presenter.isVisible = true
    }

    override fun hide() {
        // Hiding sends the order with confirmation instead of changing visibility.
        presenter.sendWithConfirmation()
    }

    override fun start() {}
    override fun clearPending() {}
    override fun submit() {
        presenter.setOnResetListener(null)
        presenter.setOnCloseListener(null)
    }

    override fun cancel() {
        presenter.resetAmountInput()
    }

    override fun stop() {
        presenter.isActive = false
    }

    override fun dispose() {
        // Disposal calls buildPriceInput on the editor rather than releasing anything.
        presenter.buildPriceInput()
    }

    /**
     * Each call builds a new list from the editor's current items.
     */
    override fun getLegs(): List<ViewObject<*>> =
        listOf(
            presenter.quantityItem,
            presenter.priceItem,
            presenter.stopPriceItem,
            presenter.stopLossItem
        )

    override fun getPendingLegs(): List<ViewObject<*>> =
        listOf(
            presenter.takeProfitItem,
            presenter.validityItem,
            presenter.productTypeItem,
            presenter.leverageItem
        )

    override fun getSelectedLegs(): List<ViewObject<*>> =
        listOf(
            presenter.accountItem,
            presenter.symbolItem,
            presenter.sideItem
        )
}
