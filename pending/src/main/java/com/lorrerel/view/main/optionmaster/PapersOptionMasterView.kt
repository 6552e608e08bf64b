package com.lorrerel.view.main.optionMaster

import com.lorrerel.core.items.ViewObject
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.NextIdFacade
import com.lorrerel.utils.extension.getReferencePrice
import com.lorrerel.view.main.order.OrderEditor2
import java.math.BigDecimal

/**
 * Adapts an OrderEditor2 to OptionMasterItem. Members forward to the presenter or to its
 * positionSize.
 */
class PapersOptionMasterView(
    private val presenter: OrderEditor2
) : OptionMasterItem {

    override val id = NextIdFacade.nextId()

    override val order: Order
        get() = presenter.positionSize.selectedOrder as Order

    override val instrument: SymbolInfo
        get() = presenter.symbolInfo

    /**
     * Tradable when there are no instrument settings, or when the settings do not mark margin long
     * options as fully paid.
     */
    override val isTradable: Boolean
        get() = presenter.positionSize.instrumentSettings.let { it == null || !it.isMarginLongOptionsFullyPaid }

    init {
        // The presenter starts enabled only while isOpen is false. refresh depends on that flag.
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
        presenter.price = lots
    }

    override fun setOnExpireListener(listener: (() -> Unit)?) {
        presenter.setOnExpireListener(listener)
    }

    override fun setOnUpdateListener(listener: (() -> Unit)?) {
        presenter.setOnUpdateListener(listener)
    }

    override fun refresh() {
        if (presenter.isEnabled) {
            // Runs at most once per enable: it needs at least one finite bid or ask, and then
            // clears isEnabled. Non-short-circuit `or` reads both sides.
            if (instrument.getBidSide().bid.isFinite() or instrument.getBidSide().ask.isFinite()) {
                presenter.isEnabled = false

                val refPriceValue = instrument.getReferencePrice(
                    presenter.positionSize.orderType,
                    presenter.positionSize.orderSide
                )
                // Going through toString keeps the printed digits, so "1.25" becomes exactly 1.25.
                val newReferencePrice = BigDecimal(refPriceValue.toString())

                (presenter.positionSize.marketOperation as Order).executionAmount = newReferencePrice
                (presenter.positionSize.marketOperation as Order).commissionAmount = newReferencePrice
            }
        }
    }

    /**
     * reset, start and clearPending do nothing for this presenter.
     */
    override fun reset() {}
    override fun enable() {
        presenter.showPriceInput()
    }

    override fun disable() {
        presenter.hideOrderForm()
    }
    override fun update() {
        presenter.update()
    }

    override fun show() {
        presenter.showOrderForm(true)
    }

    override fun hide() {
        presenter.sendWithConfirmation()
    }

    override fun start() {}
    override fun clearPending() {}
    /**
     * Detaching both listeners stops later expire or close callbacks from reaching the caller
     * after submission.
     */
    override fun submit() {
        presenter.setOnExpireListener(null)
        presenter.setOnCloseListener(null)
    }

    override fun cancel() {
        presenter.cancel()
    }

    override fun stop() {
        presenter.isEnabled = false
    }

    override fun dispose() {
        presenter.dispose()
    }

    override val legs: List<ViewObject<*>>
        get() = listOf(
            presenter.quantityL,
            presenter.priceI,
            presenter.stopL,
            presenter.left
        )

    override val pendingLegs: List<ViewObject<*>>
        get() = listOf(
            presenter.action,
            presenter.timer,
            presenter.configurator,
            presenter.numberSet
        )

    override val selectedLegs: List<ViewObject<*>>
        get() = listOf(
            presenter.quantityView,
            presenter.strikeView,
            presenter.sideView
        )
}
