package com.lorrerel.investing.ui

import com.lorrerel.investing.ui.chart.ChartFragment
import com.lorrerel.investing.ui.orderentry.model.OrderEntryMode
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.enums.MarketOperationSide
import java.math.BigDecimal

/**
 * The order entry as the portfolio screens open it: the panel it comes from, the entry mode, the
 * symbol (an asset's or a position's), and for an asset its id, quantity type and amount.
 */
class OrderEntryArgs {
    var source: Int? = null
    var mode: OrderEntryMode? = null
    var symbolId: SymbolId? = null
    var positionSymbol: SymbolId? = null
    var positionPrice: Double? = null
    var quantityType: Int? = null
    var assetId: Int? = null
    var amount: BigDecimal? = null
}

/** Opens the order wizard with the arguments it reads back: source, entry type, symbol, side and asset (a sale from the assets), amount. */
fun InvestingRouter.goToOrderEntry(init: OrderEntryArgs.() -> Unit) {
    val args = OrderEntryArgs().apply(init)
    showOrderEntry { builder ->
        builder.sourceId = args.source
        builder.orderEntryType = args.mode
        builder.symbol = args.symbolId ?: args.positionSymbol
        builder.side = MarketOperationSide.SELL.operationType.takeIf { args.source == ClientPanel.MOB_INV_SELL_ASSETS.id }
        builder.amount = args.amount?.toDouble()
        builder.assetId = args.assetId
    }
}

/** Opens the symbol's chart screen, with buy and sell buttons and the watchlist checkbox. */
fun InvestingRouter.openChart(symbolId: SymbolId) {
    val fragment = ChartFragment.newInstance(
        symbolId,
        ClientPanel.MOB_INV_CHART_OE,
        symbolId,
        true,
        listOf(MarketOperationSide.BUY, MarketOperationSide.SELL),
    )
    navigateTo(fragment, "InvestingChartFragment", InvestingRouter.getMainContainerId(), true, null, true)
}
