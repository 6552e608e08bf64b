/*
 * Builds the confirmation ticket for one trading order, choosing the header, summary text and
 * detail rows from the order status. onCreate starts on the main dispatcher and runs a header
 * step, then a detail step, one after the other. Each step reads the symbol cache, the currency
 * converter and string resources on the IO dispatcher, then switches back to main only to push
 * results into the view, which may be absent. Detail rows collect in the shared items list, which
 * the view reads through getItems after updateItems. The companion cancellation check is separate
 * and keeps no state.
 */
package com.lorrerel.investing.ui.marketOperation.tickets

import android.content.Context
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.items.ViewObject
import com.lorrerel.core.items.ViewObject.KeyItemObject
import com.lorrerel.core.symbolinfo.MarketOperationFormatter
import com.lorrerel.core.symbolinfo.OrderEstimateField
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.DetailLevel
import com.lorrerel.profinanceapi.b.format.OrderStatus as OrderStatus2
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.CurrencyFormatter
import com.lorrerel.utils.TradeLabels
import com.lorrerel.utils.extension.addIfNotNull
import com.lorrerel.utils.extension.getOrderAccount
import com.lorrerel.utils.extension.scaleDown
import com.lorrerel.utils.theme.ThemeManager
import com.lorrerel.velocity.R
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InvestingMarketOperationTicketPresenter(
    private val context: Context,
    private val infoMaker: MarketOperationFormatter
) : BasePresenter<OrderTicketView>() {

    /**
     * Holds detail rows appended by createTicketOrderInfo; the view reads them after updateItems
     * is called.
     */
    private val items: MutableList<ViewObject<*>> = arrayListOf()

    /**
     * Returns the live mutable list itself, so the view sees later appends.
     */
    fun getItems() = items

    /**
     * The returned Job lets the caller cancel the work. Header and info steps are suspend calls,
     * so the second starts only after the first has finished, including its view updates.
     */
    fun onCreate(operation: Order): Job = launch(Dispatchers.Main) {
        when (operation.status) {
            OrderStatus2.STATUS_NEW -> {
                when {
                    // A new order that is neither stop nor limit matches no branch, so nothing is
                    // built and, unlike the else branch, the view is not refreshed.
                    operation.isStopType() || operation.isLimitType() -> {
                        createPlacedHeader(operation)
                        createTicketOrderInfo(operation)
                    }
                }
            }
            OrderStatus2.STATUS_FILLED,
            OrderStatus2.STATUS_PART_FILLED -> {
                createCompletedHeader(operation)
                createTicketOrderInfo(operation)
            }
            OrderStatus2.STATUS_REFUSED -> {
                createRejectedHeader(operation)
                createTicketRejectInfo(operation)
            }
            else -> updateView()
        }
    }

    fun updateView() {
        // Does nothing when no view is attached.
        view?.refresh()
    }

    private suspend fun createPlacedHeader(operation: Order): Unit = withContext(Dispatchers.IO) {
        // If the symbol is not in the cache, this returns without touching the view; onCreate
        // still goes on to the detail step.
        val symbol = ServerApi.Instance.executor.symbolCache
            .symbols[operation.getSymbolId()] as SymbolInfo? ?: return@withContext
        val header = String.format(
            ResourceStrings.instance.getString(
                R.string.investing_market_operation_ticket_header_placed
            ),
            TradeLabels.getSideLabel(operation.getSide())
        ).lowercase(Locale.getDefault())
        val converter = ServerApi.Instance.executor.currencyConverter
        val currencyName = symbol.getCurrencyName()
        val account = operation.getOrderAccount()
        // With no account, the code is empty and is passed to the converter as is.
        val currencyCode = account?.assetType?.code ?: ""
        // The conversion result goes through its string form so the BigDecimal keeps that decimal
        // text rather than a binary double expansion.
        val rate = BigDecimal(converter.convert(currencyName, currencyCode).toString())
        // Total in account currency is price × effectiveQty × amount × rate. For example, 10
        // × 5 × 1 × 1.1 = 55, shown with the account precision of 2 as 55.00.
        val price = operation.price.multiply(symbol.getEffectiveQty())
        var total = price.multiply(operation.amount)
        total = total.multiply(rate)
        // Falls back to two decimals when the order has no account.
        val precision = account?.precision ?: 2
        val preparedTotal = total.scaleDown(precision)
        val totalStr = CurrencyFormatter.format(
            preparedTotal,
            operation.getOrderAccount(),
            DetailLevel.SIMPLE
        )
        // The trading-ideas template gets only the symbol name and side, so the total is left out
        // of the text, yet totalStr is still handed to setInfo below.
        val info = when (operation.getClientPanel()) {
            ClientPanel.MOB_INV_TRADING_IDEAS -> {
                String.format(
                    ResourceStrings.instance.getString(
                        R.string.investing_market_operation_ticket_trading_idea_order_text_placed
                    ),
                    symbol.bracketedName,
                    TradeLabels.getSideLabel(operation.getSide()).lowercase(Locale.getDefault())
                )
            }
            else -> {
                String.format(
                    ResourceStrings.instance.getString(
                        R.string.investing_market_operation_ticket_text_placed
                    ),
                    TradeLabels.getOrderTypeLabel(operation.getOrderType(), false).lowercase(Locale.getDefault()),
                    TradeLabels.getSideLabel(operation.getSide()).lowercase(Locale.getDefault()),
                    totalStr,
                    symbol.bracketedName
                )
            }
        }

        // View calls happen on the main dispatcher, after every string is ready.
        withContext(Dispatchers.Main) {
            view?.setTitle(symbol.bracketedName)
            view?.setSymbol(symbol)
            view?.setHeader(header)
            view?.setInfo(info, totalStr)
        }
    }

    /**
     * Same total calculation as the placed header, from the order's price and amount; only the
     * header and text templates differ.
     */
    private suspend fun createCompletedHeader(operation: Order): Unit = withContext(Dispatchers.IO) {
        val symbol = ServerApi.Instance.executor.symbolCache
            .symbols[operation.getSymbolId()] as SymbolInfo? ?: return@withContext
        val header = String.format(
            ResourceStrings.instance.getString(
                R.string.investing_market_operation_ticket_header_completed
            ),
            TradeLabels.getSideLabel(operation.getSide())
        ).lowercase(Locale.getDefault())
        val converter = ServerApi.Instance.executor.currencyConverter
        val currencyName = symbol.getCurrencyName()
        val account = operation.getOrderAccount()
        val currencyCode = account?.assetType?.code ?: ""
        val rate = BigDecimal(converter.convert(currencyName, currencyCode).toString())
        val price = operation.price.multiply(symbol.getEffectiveQty())
        var total = price.multiply(operation.amount)
        total = total.multiply(rate)
        val precision = account?.precision ?: 2
        val preparedTotal = total.scaleDown(precision)
        val totalStr = CurrencyFormatter.format(
            preparedTotal,
            operation.getOrderAccount(),
            DetailLevel.SIMPLE
        )
        // For trading ideas, a filled order uses the position template instead of the
        // completed-order text.
        val info = when (operation.getClientPanel()) {
            ClientPanel.MOB_INV_TRADING_IDEAS -> {
                String.format(
                    ResourceStrings.instance.getString(
                        R.string.investing_market_operation_ticket_trading_idea_position_text_placed
                    ),
                    symbol.bracketedName,
                    TradeLabels.getSideLabel(operation.getSide()).lowercase(Locale.getDefault())
                )
            }
            else -> {
                String.format(
                    ResourceStrings.instance.getString(
                        R.string.investing_market_operation_ticket_text_completed
                    ),
                    TradeLabels.getOrderTypeLabel(operation.getOrderType(), false).lowercase(Locale.getDefault()),
                    TradeLabels.getSideLabel(operation.getSide()).lowercase(Locale.getDefault()),
                    totalStr,
                    symbol.bracketedName
                )
            }
        }

        withContext(Dispatchers.Main) {
            view?.setTitle(symbol.bracketedName)
            view?.setSymbol(symbol)
            view?.setHeader(header)
            view?.setInfo(info, totalStr)
        }
    }

    private suspend fun createRejectedHeader(operation: Order): Unit = withContext(Dispatchers.IO) {
        val symbol = ServerApi.Instance.executor.symbolCache
            .symbols[operation.getSymbolId()] as SymbolInfo? ?: return@withContext
        // Rejected tickets show no money total, so no conversion is done here.
        val header = String.format(
            ResourceStrings.instance.getString(
                R.string.investing_market_operation_ticket_headert_rejected
            ),
            TradeLabels.getSideLabel(operation.getSide())
        ).lowercase(Locale.getDefault())
        val info = String.format(
            ResourceStrings.instance.getString(
                R.string.investing_market_operation_ticket_text_rejected
            ),
            TradeLabels.getOrderTypeLabel(operation.getOrderType(), false).lowercase(Locale.getDefault()),
            TradeLabels.getSideLabel(operation.getSide()).lowercase(Locale.getDefault()),
            symbol.bracketedName
        )

        withContext(Dispatchers.Main) {
            view?.setTitle(symbol.bracketedName)
            view?.setSymbol(symbol)
            view?.setHeader(header)
            // An empty total string is passed because a rejected order has no amount to show.
            view?.setInfo(info, "")
        }
    }

    private suspend fun createTicketOrderInfo(operation: Order) =
        withContext(Dispatchers.IO) {
            // A refused order gets only the comment row; any other status gets quantity, an
            // optional price row and leverage.
            val ticketFields = if (operation.status == OrderStatus2.STATUS_REFUSED) {
                listOf(OrderEstimateField.COMMENT)
            } else {
                // order type codes: 1 market, 2 stop, 3 limit
                val orderTypeField = when (operation.getOrderType()) {
                    1 -> OrderEstimateField.MARKET_PRICE
                    2 -> OrderEstimateField.STOP_PRICE
                    3 -> OrderEstimateField.LIMIT_PRICE
                    else -> null
                }
                // For example, a limit order (type 3) yields QUANTITY, LIMIT_PRICE, LEVERAGE; an
                // unknown type such as 4 yields QUANTITY, LEVERAGE, because addIfNotNull skips the
                // null.
                mutableListOf(OrderEstimateField.QUANTITY)
                    .apply {
                        addIfNotNull(orderTypeField)
                        add(OrderEstimateField.LEVERAGE)
                    }
            }
            // Fields for which infoMaker returns null are dropped, so the row count can be smaller
            // than the field list.
            val orderInfos = ticketFields.mapNotNull { field ->
                infoMaker.getData(
                    field,
                    operation
                )
            }
            // Appends to the shared list on the IO dispatcher without clearing it first, so each
            // call adds rows after any already present.
            orderInfos.mapTo(items) {
                KeyItemObject(
                    -1, { it }, null, false, null, false,
                    ThemeManager.instance.colorTheme.getPrimaryColor()
                )
            }
            // The view is told to redraw only after every row has been added.
            withContext(Dispatchers.Main) {
                view?.updateItems()
            }
        }

    private suspend fun createTicketRejectInfo(operation: Order) =
        withContext(Dispatchers.IO) {
            // With no reject comment, this returns before any view call, so setRejectInfo is not
            // called.
            val rejectComment = infoMaker.getData(
                OrderEstimateField.COMMENT,
                operation
            ) ?: return@withContext null
            withContext(Dispatchers.Main) {
                view?.setRejectInfo(rejectComment.value)
            }
        }

    companion object {
        /**
         * Stop or limit orders that are new pass only if they are good-till-cancel or market type;
         * filled or part-filled orders pass under that same GTC-or-market test; refused orders
         * always pass; any other status fails. For example, a new limit order that is not
         * good-till-cancel returns false.
         */
        fun canBeCancelled(operation: Order): Boolean {
            when (operation.status) {
                OrderStatus2.STATUS_NEW -> if ((!operation.isStopType() && !operation.isLimitType())
                    || (!operation.isGoodTillCancel() && !operation.isMarketType())) return false
                OrderStatus2.STATUS_FILLED, OrderStatus2.STATUS_PART_FILLED -> if (!operation.isGoodTillCancel() && !operation.isMarketType()) return false
                // An empty branch falls through to return true.
                OrderStatus2.STATUS_REFUSED -> {
                }
                else -> return false
            }
            return true
        }
    }
}
