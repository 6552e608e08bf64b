/*
 * Draws an on-chart order tool for one market operation as a row of tappable blocks, and lets the
 * user edit the order through choice dialogs. The block layout is built once, but it reads labels,
 * paints, visibility and enabled state through lambdas, so each redraw shows the current order
 * fields. A chooser writes the picked value into the Order, may correct its period through
 * toggleTradeState, passes the order to the renderer's updateOrder and redraws the chart. The
 * enabled flag and the drag selection decide how the done button looks and whether its tap is
 * ignored or opens an alert or an edit.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.utils.OrderLabels
import com.lorrerel.utils.TradeLabels
import com.lorrerel.utils.TradeUtils
import com.lorrerel.utils.drawing.ChartPaint
import com.lorrerel.utils.extension.buildOrderTypeLists
import com.lorrerel.utils.extension.InstrumentExtensionsKt.buildOrderTypeOptions
import com.lorrerel.utils.extension.findDefaultOrderType
import com.lorrerel.utils.extension.OrderConfirmationsKt.formatBestPrice
import com.lorrerel.utils.extension.InstrumentExtensionsKt.getTradeDate
import com.lorrerel.utils.extension.isMultiplePositionOpen
import com.lorrerel.utils.extension.isTypeAllowed
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.input.DecimalInputFilter
import com.lorrerel.velocity.R
import com.lorrerel.view.main.chart.proChart.ProChart
import com.lorrerel.view.main.chart.ChartRenderer
import com.lorrerel.view.main.chart.proChart.renderers.label.AlertLayoutBuilder
import java.math.BigDecimal

class OrderToolsRenderer(renderer: ChartRenderer, operation: MarketOperation?)
    : OrderToolView(operation, renderer) {

    init {
        // The block lambdas and choosers read order, and most of them act only when it is an Order
        // and return early otherwise.
        this.order = operation
    }

    private val doneIcon = ContextCompat.getDrawable(context, R.drawable.ic_trade_tools_done)

    /**
     * This is the done button's fill when it can be pressed; getBuyBackgroundColor swaps in
     * doneDisabledPaint instead.
     */
    private val doneFillPaint = ChartPaint(
        context.resolveAttributeData(R.attr.color_chart_TradingDone),
        0f, null, false, null, Paint.Style.FILL, null, 94, null)

    private val doneDisabledPaint = ChartPaint(
        context.resolveAttributeData(R.attr.color_chart_TradingDoneDisabled),
        0f, null, false, null, Paint.Style.FILL, null, 94, null)

    private val buyLabel = ResourceStrings.instance.getString(R.string.oe_buy)
    private val sellLabel = ResourceStrings.instance.getString(R.string.oe_sell)

    private val selectArrowLabel = ResourceStrings.instance.getString(R.string.chart_trading_tools_select_arrow)

    /**
     * This is changed only through setEnabled. While it is false, the done button's enabled lambda
     * yields false and getTrailingSellStyle ignores taps.
     */
    private var enabled = true

    /**
     * The blocks are laid out in this order: side, amount input, order type, period, leverage and
     * done. A tap on the background clears the selection.
     */
    private val block: AlertLayoutBuilder = AlertLayoutBuilder {
        height { getBlockHeight() }
        padding { getBlockPadding() }

        backgroundPaint { getBackgroundPaint() }
        borderPaint { getBorderPaint() }
        textColor { -1 }
        cornerRadius = { getCornerRadius() }
        onClick { clearSelection() }

        imageBlock {
            // This shows buyLabel when side is 0 and sellLabel for any other value, inside the
            // selectArrowLabel format. Tapping it opens the side chooser.
            text { String.format(selectArrowLabel, getSellBackgroundColor()) }
            textPaint { getTextPaint() }
            onClick { getTrailingBuyStyle() }
        }

        editBlock(renderer.chart) {
            text { getText() }
            textPaint { getTextPaint() }
            inputFilter {
                // The digits come from lotStepDigits when amounts are in lots, and from
                // priceDigits otherwise. If the symbol or the field is null, 2 is used, so a price
                // of 1.23456 would be limited to 2 decimals.
                val digits = if (AppSettings.isAmountInLots)
                    renderer.chart.symbol?.lotStepDigits
                else renderer.chart.symbol?.priceDigits
                DecimalInputFilter(true, false, -Double.MAX_VALUE, Double.MAX_VALUE, digits ?: 2)
            }
            onValueChanged { (renderer.chart as ProChart).redraw(true) }
            onValueSubmitted { onAmountChanged(it) }
        }

        imageBlock {
            text { String.format(selectArrowLabel, getBuyDividerColor()) }
            textPaint { getTextPaint() }
            onClick { getLineStyle() }
        }

        imageBlock {
            text { String.format(selectArrowLabel, getSellDividerColor()) }
            textPaint { getTextPaint() }
            // This block is hidden unless the chart settings enable visual trading TIF.
            visible { chart.settings.isVisualTradingTif }
            onClick { getQuantityText() }
        }

        imageBlock {
            text { String.format(selectArrowLabel, getTrailingModifyStyle()) }
            textPaint { getTextPaint() }
            visible {
                val symbol = chart.symbol
                if (symbol != null) {
                    // A missing operation counts as ProductType.GENERAL with a null account id.
                    // With no chart symbol, the block stays hidden.
                    isMultiplePositionOpen(symbol, operation?.category ?: ProductType.GENERAL,
                        operation?.instrument?.accountId)
                } else false
            }
            onClick { showLeverageChooser() }
        }

        imageBlock {
            image { doneIcon }
            height { getButtonHeight() }
            paint { getBuyBackgroundColor() }
            enabled {
                // The button is enabled only when the operation is an Order and formatBestPrice
                // returns null for it. Any other operation disables it.
                this@OrderToolsRenderer.enabled and isEnabledByDefault() and
                    ((order as? Order)?.let { formatBestPrice(it) == null } ?: false)
            }
            onClick { getTrailingSellStyle() }
        }
    }

    override fun getBlockView(): AlertLayoutBuilder = block

    private val chart: ProChart get() = getChartView() as ProChart

    private fun getQuantityText() {
        val symbol = chart.symbol ?: return
        val parent = order as? Order ?: return
        val lists = buildOrderTypeOptions(symbol, parent.multiplier)
        // If the current period is not among the offered values, the dialog preselects 0.
        val option = if (lists.second.contains(parent.period)) parent.period else 0

        DialogManager.instance.createChoiceItem<Int> {
            itemDefault { option }
            itemsTitle { lists.first.toList() }
            itemsValue { lists.second.toList() }

            onItemSelected { value ->
                parent.period = value
                // The period is set first so that toggleTradeState can replace it with a permitted
                // one. The check against 4 then sees the corrected value.
                toggleTradeState()
                // For period 4, a date picker is opened, capped by the symbol's trade date. A
                // picked date is stored in goodTillDate and the order is pushed again.
                if (parent.period == 4) {
                    DialogManager.instance.datePicker {
                        it.setMaxDate { getTradeDate(symbol) }
                        it.setSelectedDate { parent.goodTillDate }
                        it.setOnDateSelected { date ->
                            parent.goodTillDate = date
                            rendererRef.get()?.updateOrder(parent)
                            chart.redraw(true)
                        }
                    }
                }
                // This runs right away, without waiting for the date picker, so the new period is
                // applied even if no date is picked.
                rendererRef.get()?.updateOrder(parent)
                chart.redraw(true)
            }
        }
    }

    private fun showLeverageChooser() {
        val order = order as? Order ?: return
        val category = order.category
        // The levels are looked up for the order's account, or for -1 when there is no instrument,
        // and then for the order's category. If either is missing, both lists are empty.
        val levels = chart.symbol?.getPriceLevels(order.instrument?.accountId ?: -1)?.get(category)

        DialogManager.instance.createChoiceItem<Short> {
            // A null sequenceNumber preselects -1.
            itemDefault { order.sequenceNumber ?: (-1).toShort() }
            itemsTitle {
                // Titles and values are sorted the same way, so each index pairs a leverage with
                // its label. For example, 10.0 is shown as "10 x".
                levels?.items
                    ?.map { it.leverage }
                    ?.sortedBy { it }
                    ?.map { "${it.toInt()} x" } ?: emptyList()
            }
            itemsValue { levels?.items?.map { it.leverage }?.sortedBy { it } ?: emptyList() }
            onItemSelected { value ->
                order.sequenceNumber = value
                rendererRef.get()?.updateOrder(order)
                chart.redraw(true)
            }
        }
    }

    // Falls back to a permitted period when the current one is not allowed for the order's type.
    private fun toggleTradeState() {
        val order = order as? Order ?: return
        val symbol = chart.symbol ?: return

        if (!isTypeAllowed(symbol, order.multiplier, order.period)) {
            // If period 3 is not allowed, the order takes lastTif when visual TIF is on and
            // allowed, or defaultTif when it is off and allowed. Otherwise it takes
            // findDefaultOrderType.
            val default = AppSettings.chartSettings.lastTif
            val size = AppSettings.defaultTif
            order.period = when {
                AppSettings.chartSettings.isVisualTradingTif and isTypeAllowed(symbol, order.multiplier, default) -> default
                !AppSettings.chartSettings.isVisualTradingTif and isTypeAllowed(symbol, order.multiplier, size) -> size
                else -> findDefaultOrderType(symbol, order.multiplier)
            }
        } else AppSettings.chartSettings.setLastTif(order.period)
    }

    override fun isEnabledByDefault(): Boolean = true

    override fun hasVisibleSymbol(): Boolean {
        // A null price value counts as 0, so this is true only for a strictly negative price.
        return (getPriceValue() ?: 0.0) < 0
    }

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun isActive(): Boolean {
        // Every renderType is active except 1.
        return (renderType != 1) and true
    }

    private fun getBuyBackgroundColor(): ChartPaint {
        // The disabled fill is used while the tool is selected, while the price value is negative,
        // or while trading is not allowed.
        val enabled = (dragTarget?.isSelected() ?: false) or hasVisibleSymbol() or !TradeUtils.isTradeAllowed()
        return if (enabled) doneDisabledPaint else doneFillPaint
    }

    private fun getSellBackgroundColor() = if (order?.side == 0) buyLabel else sellLabel

    private fun getBuyDividerColor(): String? {
        val order = order as? Order ?: return null
        return ResourceStrings.instance.getString(OrderLabels.labelId(order))
    }

    private fun getSellDividerColor(): String {
        val order = order as? Order ?: return ""
        return TradeLabels.getPeriodLabel(order.period)
    }

    private fun getTrailingModifyStyle(): String {
        val order = order as? Order ?: return ""
        // A sequenceNumber of 10 is shown as "10x".
        return "${order.sequenceNumber}x"
    }

    private fun getTrailingSellStyle() {
        // Taps are ignored while the tool is selected or disabled.
        if (dragTarget?.isSelected() == true || !enabled) return
        val parent = order as? Order ?: return
        // A non-null result from formatBestPrice is shown as an alert message. A null result opens
        // the order editor through the renderer.
        val price = formatBestPrice(parent)
        if (price != null) {
            DialogManager.instance.createAlert {
                message { price }
            }
        } else rendererRef.get()?.editOrder(order as Order)
    }

    private fun getTrailingBuyStyle() {
        // mapOf keeps insertion order, so titles and values line up as 0 to buy and 1 to sell.
        val map = mapOf(0 to buyLabel, 1 to sellLabel)
        val id = order?.side ?: 0

        DialogManager.instance.createChoiceItem<Int> {
            itemDefault { id }
            itemsTitle { map.values.toList() }
            itemsValue { map.keys.toList() }
            onItemSelected {
                // The chosen side is also saved in the chart settings.
                order?.side = it
                AppSettings.chartSettings.setOperationSide(it)
                chart.redraw(true)
            }
        }
    }

    private fun getLineStyle() {
        val symbol = chart.symbol ?: return
        val parent = order as? Order ?: return
        val lists = buildOrderTypeLists(symbol)
        // If the current type is not offered, 0 is preselected. The later branches compare against
        // this preselection, not against the stored multiplier.
        val option = if (lists.second.contains(parent.multiplier)) parent.multiplier else 0

        DialogManager.instance.createChoiceItem<Int> {
            itemDefault { option }
            itemsTitle { lists.first.toList() }
            itemsValue { lists.second.toList() }

            onItemSelected { value ->
                // Switching into type 4 or 100 keeps the current price aside; switching back restores it.
                if ((value == 4 || value == 100) && option != 100 && option != 4) {
                    parent.commissionAmount = parent.exchangeRate
                    if (value == 100) {
                        val price = symbol.convertPriceToTicks(parent.exchangeRate).toLong()
                        parent.stopPrice = symbol.convertTicksToPrice((price -
                            if ((level == 0)) -AppSettings.limitOffset
                            else AppSettings.limitOffset).toBigDecimal())
                    }
                }
                else if ((value != 4 && value != 100) && (option == 4 || option == 100)) {
                    // If no price was set aside, stopPrice becomes zero.
                    parent.stopPrice = parent.commissionAmount ?: BigDecimal.ZERO
                }

                // multiplier must change before toggleTradeState, because that method checks the
                // period against the new type.
                parent.multiplier = value
                AppSettings.chartSettings.setOrderType(value)
                toggleTradeState()
                rendererRef.get()?.updateOrder(parent)
                chart.redraw(true)
            }
        }
    }
}
