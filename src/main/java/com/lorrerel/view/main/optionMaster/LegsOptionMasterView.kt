/*
 * Wraps an OrderEntryController so it can be handled as an OptionMasterItem, passing most calls on
 * to the controller or its model. The controller's isEnabled flag gates refresh. init sets the
 * flag only when the model's session reports closed, and the first refresh that sees a finite bid
 * or ask clears it and writes the position's average price into the order. stop also clears the
 * flag, and whether enable sets it again depends on the controller. The leg lists are built from
 * the controller's fields on each call.
 */
package com.lorrerel.view.main.optionMaster

import com.lorrerel.core.items.ViewObject
import com.lorrerel.investing.ui.marketoperation.OrderEntryController
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.NextIdFacade
import java.math.BigDecimal

internal class LegsOptionMasterView(
    private val presenter: OrderEntryController
) : OptionMasterItem {

    /**
     * Assigned once per instance at construction and returned by getIndex, so two views over the
     * same controller still get different indexes.
     */
    private val id = NextIdFacade.nextId()

    /** Whether the order's account trades now; a closed one waits for a quote (see refresh). */
    private val isOpen get() = presenter.model().session?.isClosed != true

    override fun getIndex() = id

    /**
     * Throws ClassCastException when the model's operation is not an Order.
     */
    override fun getOrder(): Order =
        presenter.model().operation as Order

    override fun getInstrument(): SymbolInfo {
            return presenter.symbolInfo()
        }

    /**
     * Tradable when there is no position info at all, or when its margin long options are not
     * fully paid; for example, a null positionInfo yields true.
     */
    override fun isTradable(): Boolean =
        presenter.model().positionInfo.let { it == null || !it.isMarginLongOptionsFullyPaid }

    init {
        // A null session counts as open, so the controller starts enabled only when a session
        // exists and reports closed; refresh acts only while the controller is enabled.
        presenter.isEnabled = isOpen.not()
    }

    override fun getPrice(): Double = OptionMasterItem.ItemPricing.getEffectivePrice(this)

    override fun getQuantityText(): String =
        presenter.model().quantityText

    override fun getTitle(): String =
        com.lorrerel.investing.ui.marketoperation.OrderTitle(presenter).invoke()

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        presenter.setOnCloseListener(listener)
    }

    override fun setAccount(value: Account) {
        presenter.model().setAccountId(value)
    }

    override fun setPriceText(value: String) {
        presenter.setReference(value)
    }

    override fun setPrice(lots: BigDecimal) {
        presenter.setPrice(lots)
    }

    override fun setOnExpireListener(listener: (() -> Unit)?) {
        // The expire listener is stored as the controller's leverage-changed listener, which
        // submit later clears.
        presenter.setOnLeverageChangedListener(listener)
    }

    override fun setOnRetryListener(listener: (() -> Unit)?) {
        // The retry listener becomes the controller's update listener, which submit leaves in
        // place.
        presenter.setOnUpdateListener(listener)
    }

    override fun refresh() {
        if (presenter.isEnabled) {
            // The non-short-circuit or evaluates both sides, and one finite side is enough: with
            // bid NaN and ask 1.25 the branch runs.
            if (instrument.bidSide.bid.isFinite() or instrument.bidSide.ask.isFinite()) {
                // Cleared before the write so later refresh calls do nothing until the flag is set
                // again.
                presenter.isEnabled = false

                // Built from the string form, so the BigDecimal holds the printed digits; the same
                // value then goes to both exchangeRate and commissionAmount of marketOperation,
                // which must be an Order.
                val newReferencePrice = BigDecimal(presenter.positionSize.averagePrice.toString())

                (presenter.model().marketOperation as Order).exchangeRate = newReferencePrice
                (presenter.model().marketOperation as Order).commissionAmount = newReferencePrice
            }
        }
    }

    override fun reset() {
        // Fills the maximum quantity only while the position size is active; otherwise nothing
        // changes.
        if (presenter.positionSize.isActive)
            presenter.fillMaxQuantity()
    }
    override fun enable() {
        presenter.enable()
    }

    override fun disable() {
        presenter.disable()
    }
    override fun update() {
        presenter.refresh()
    }

    override fun show() {
        presenter.setOrderFormVisible(true)
    }

    override fun hide() {
        // Hiding forwards to confirmToggle rather than to a visibility setter.
        presenter.confirmToggle()
    }

    override fun start() {
        presenter.notifyChanged()
    }

    override fun clearPending() {
        presenter.clearPendingLegs()
    }

    override fun submit() {
        // Drops the listeners set through setOnExpireListener and setOnCloseListener, while the
        // one from setOnRetryListener stays.
        presenter.setOnLeverageChangedListener(null)
        presenter.setOnCloseListener(null)
    }

    override fun cancel() {
        presenter.resetPrice()
    }

    override fun stop() {
        presenter.isEnabled = false
    }

    override fun dispose() {
        presenter.clearExpiredLegs()
    }

    override fun getLegs(): List<ViewObject.InputObject> =
        listOf(
            presenter.quantityL,
            presenter.account,
            presenter.configurator
        )

    /**
     * A new empty list on every call.
     */
    override fun getPendingLegs(): List<ViewObject<*>> =
        ArrayList()

    override fun getSelectedLegs(): List<ViewObject.ListObject<*>> =
        listOf(
            presenter.expiry,
            presenter.industry
        )
}
