package com.lorrerel.view.main.optionMaster

import com.lorrerel.core.items.ViewObject
import com.lorrerel.investing.ui.marketoperation.OrderEntryController
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.NextIdFacade
import java.math.BigDecimal

/**
 * Adapts an OrderEntryController to OptionMasterItem. Members forward to the presenter or to its
 * positionSize.
 */
class LegsOptionMasterView(
    private val presenter: OrderEntryController
) : OptionMasterItem {

    override val id = NextIdFacade.nextId()

    override val order: Order
        get() = presenter.positionSize.selectedOrder as Order

    override val instrument: SymbolInfo
        get() {
            return presenter.symbolInfo
        }

    /**
     * Tradable when there are no instrument settings, or when the settings do not mark margin long
     * options as fully paid.
     */
    override val isTradable: Boolean
        get() = presenter.positionSize.instrumentSettings.let { it == null || !it.isMarginLongOptionsFullyPaid }

    init {
        presenter.isEnabled = isOpen.not()
    }

    override val quantityText: String
        get() = presenter.positionSize.quantityText

    override val title: String
        get() = presenter.positionSize.title

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        presenter.setOnCloseListener(listener)
    }

    override fun setAccount(value: Account) {
        presenter.positionSize.account = value
    }

    override fun updatePrice(value: String) {
        presenter.updatePrice(value)
    }

    override fun setPrice(lots: BigDecimal) {
        presenter.setPrice(lots)
    }

    override fun setOnExpireListener(listener: (() -> Unit)?) {
        presenter.setOnExpireListener(listener)
    }

    override fun setOnUpdateListener(listener: (() -> Unit)?) {
        presenter.setOnUpdateListener(listener)
    }

    override fun refresh() {
        if (presenter.isEnabled) {
            // Runs at most once per enable, once a finite bid or ask appears.
            if (instrument.getBidSide().bid.isFinite() or instrument.getBidSide().ask.isFinite()) {
                presenter.isEnabled = false

                // The reference price comes from the position's average price, not from the
                // instrument quote. Both amounts below get this same value.
                val newReferencePrice = BigDecimal(presenter.positionSize.averagePrice.toString())

                (presenter.positionSize.marketOperation as Order).executionAmount = newReferencePrice
                (presenter.positionSize.marketOperation as Order).commissionAmount = newReferencePrice
            }
        }
    }

    /**
     * Exported quantity is refilled only while the position size is active. Otherwise reset does
     * nothing.
     */
    override fun reset() {
        if (presenter.positionSize.isActive)
            presenter.fillExportedQuantity()
    }
    override fun enable() {
        presenter.enable()
    }

    override fun disable() {
        presenter.disable()
    }
    override fun update() {
        presenter.refreshOrder()
    }

    override fun show() {
        presenter.setOrderFormVisible(true)
    }

    override fun hide() {
        presenter.sendWithConfirmation()
    }

    /**
     * Here start sends the order. submit only detaches listeners.
     */
    override fun start() {
        presenter.submit()
    }

    override fun clearPending() {
        presenter.clearPendingLegs()
    }

    override fun submit() {
        presenter.setOnExpireListener(null)
        presenter.setOnCloseListener(null)
    }

    override fun cancel() {
        presenter.resetLegs()
    }

    override fun stop() {
        presenter.isEnabled = false
    }

    /**
     * dispose only clears expired legs on the presenter.
     */
    override fun dispose() {
        presenter.clearExpiredLegs()
    }

    override val legs: List<ViewObject.InputObject>
        get() = listOf(
            presenter.quantityL,
            presenter.account,
            presenter.configurator
        )

    /**
     * Returns a new empty list on each read.
     */
    override val pendingLegs: List<ViewObject<*>>
        get() = ArrayList()

    override val selectedLegs: List<ViewObject.ListObject<*>>
        get() = listOf(
            presenter.expiry,
            presenter.industry
        )
}
