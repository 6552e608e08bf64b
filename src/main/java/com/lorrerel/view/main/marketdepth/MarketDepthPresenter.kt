/*
 * Keeps a market depth screen for the symbol picked in ScreenTracker. Once a second it merges the
 * level-2 cache with the current account's own open orders into rows that alternate buy and sell,
 * and shows a position summary beside them. subscribeEvents calls initSymbol first, which sets
 * mSymbolInfo, subscribes quotes, level 3 and level 2 data, and builds the PositionAggregate; the
 * timer and event handlers then read that state. marketDepthItems is filled off the main thread
 * and read by the view, so it also serves as a lock, and unsubscribe stops the timer and the event
 * handlers.
 */
package com.lorrerel.view.main.marketdepth

import android.content.Context
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.cells.MarketDepthItem
import com.lorrerel.core.model.events.RefreshEvent
import com.lorrerel.core.cells.ScreenTracker
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.c.assets.Level2Entry
import com.lorrerel.profinanceapi.b.format.PositionMode
import com.lorrerel.profinanceapi.b.format.ClientPanel as ScreenSource
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.core.events.BalanceChangedEvent as BalanceEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.core.events.OrderChangedEvent as OrderEvent
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.HistoryOptions
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.PositionAggregate
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.NumberFormatter
import com.lorrerel.profinanceapi.utils.numbers.isPositive
import com.lorrerel.profinanceapi.utils.numbers.lotsFromHighUnits
import com.lorrerel.utils.OrderTypeResolver
import com.lorrerel.utils.enums.OrderEntryState
import com.lorrerel.utils.extension.approxEquals
import com.lorrerel.utils.extension.formatAbbreviated
import com.lorrerel.utils.extension.formatNumber
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.velocity.R
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.MainNavigator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Comparator
import java.util.concurrent.TimeUnit

/**
 * mSymbolInfo and mPositionsBalance are lateinit and stay unset until initSymbol finds a selected
 * symbol, which is why most handlers first check isInitialized.
 */
class MarketDepthPresenter(private val context: Context, private val router: MainNavigator) : BasePresenter<MarketDepthView>() {
    /**
     * While false, every timer tick asks the view to refresh its adapter; setReady(true) stops
     * those refreshes.
     */
    private var ready = false

    private lateinit var mSymbolInfo: SymbolInfo
    /**
     * Order id of the last clicked row; an OrderEvent for this id closes the order entry panel.
     */
    private var selectedId = 0L
    private lateinit var mPositionsBalance: PositionAggregate

    /**
     * Rows alternate buy and sell, and a null row marks a depth level where that side has no
     * entry; the list doubles as the lock between the timer build and the view refresh.
     */
    private val marketDepthItems = mutableListOf<MarketDepthItem?>()
    private val disposables = CompositeDisposable()

    private var state = OrderEntryState.NONE
    /**
     * Own orders get this prefix on their Level2Entry id, so they can be told apart from cache
     * entries and compared as strings when the route is active.
     */
    private val orderIdPrefix = "OrderID_"
    /**
     * orderItems holds own sell orders and goes with the cached asks; positionItems holds own buy
     * orders and goes with the cached bids.
     */
    private val orderItems = mutableListOf<Level2Entry>()
    private val positionItems = mutableListOf<Level2Entry>()

    companion object

    /**
     * For example, a profit of 12.5 gives the positive color, -3 gives the ask price background
     * and 0 gives the disabled bar color.
     */
    private fun getColorBySign(numberDiff: Double): Int {
        return when {
            numberDiff > 0 -> R.attr.color_default_positive
            numberDiff < 0 -> R.attr.color_market_depth_ask_price_background
            else -> R.attr.color_market_depth_position_bar_disabled
        }
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /**
     * Hands out the live list, not a copy; its contents are swapped in place under its own lock on
     * each tick.
     */
    fun getMarketDepthItems(): List<MarketDepthItem?> {
        return marketDepthItems
    }

    /**
     * Resets the order entry state, then asks the router to go back twice: once through postToView
     * with (1, 2), and once only if a view is attached.
     */
    fun startLiveUpdates() {
        state = OrderEntryState.NONE
        postToView { router.back(1, 2) }
        postToViewIfAttached { router.back(1) }
    }

    override fun attachView(view: MarketDepthView) {
        super.attachView(view)
        // The cast assumes the view is hosted by MainActivity, whose content stays hidden while
        // this screen is attached.
        postToViewIfAttached { (view.viewActivity as MainActivity).hideContent() }
    }

    override fun detachView() {
        // Restores MainActivity content before super.detachView drops the view reference.
        postToViewIfAttached { (getView()?.viewActivity as MainActivity).showContent() }
        // mSymbolInfo is lateinit, so the subscriptions are dropped only once initSymbol has set it.
        if (this::mSymbolInfo.isInitialized) {
            ServerApi.Instance.executor.subscriptionManager.unsubscribeQuotes(mSymbolInfo.symbolId, this)
            ServerApi.Instance.executor.subscriptionManager.unsubscribeLevel3(mSymbolInfo.symbolId, this)
        }
        super.detachView()
    }


    fun openSymbol() {
        // Needs mSymbolInfo to be set; before initSymbol succeeds, reading it throws
        // UninitializedPropertyAccessException.
        router.showTimeAndSales(mSymbolInfo.symbolId)
    }


    fun toggleState() {
        if (!this::mSymbolInfo.isInitialized) return
        // NONE opens order entry without a price and collapses the sheet, OE closes it, and any
        // other state opens order entry without collapsing the sheet.
        when (state) {
            OrderEntryState.NONE -> {
                getView()?.showSimpleOrderEntry(null, mSymbolInfo.symbolId.toString())
                getView()?.collapseBottomSheet()
                state = OrderEntryState.OE
            }
            OrderEntryState.OE -> {
                getView()?.hideDataSource()
                state = OrderEntryState.NONE
            }
            else -> {
                getView()?.showSimpleOrderEntry(null, mSymbolInfo.symbolId.toString())
                state = OrderEntryState.OE
            }
        }
    }

    fun subscribeEvents() {
        // initSymbol has to run first so the timer's first tick, which has zero delay, already
        // finds the symbol.
        initSymbol()
        // Ticks every 1000 ms starting at once. The map builds the rows on the timer's background
        // scheduler and yields Unit, and showLoadingOnce then runs on the main thread.
        val disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .map { if (this::mSymbolInfo.isInitialized) publishDepthItems() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(disposable.subscribe { showLoadingOnce() })

        // Only END_OF_RECONNECT matters in onSymbolEvent, where it renews the level-2
        // subscription.
        disposables.add(EventBus.observe(ConnectionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (this::mSymbolInfo.isInitialized) onSymbolEvent(it) }))

        // Any AppEvent recalculates the existing aggregate and redraws the summary.
        disposables.add(EventBus.observe(AppEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (this::mSymbolInfo.isInitialized) { resetPositionsBalance();updateBalanceDisplay() } })

        // Runs even before a symbol is set, because it only compares ids and closes order entry.
        disposables.add(EventBus.observe(OrderEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val orderId = it.order.orderId
                    if (orderId == selectedId) {
                        getView()?.hideDataSource()
                        state = OrderEntryState.NONE
                    }

                }))

        // A new account changes the account id passed to the aggregate, so it is updated and
        // redrawn.
        disposables.add(EventBus.observe(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (this::mSymbolInfo.isInitialized) { updatePositionsBalance();updateBalanceDisplay() } })

        // Updates the aggregate only; the summary views show the new figures at the next
        // updateBalanceDisplay call.
        disposables.add(EventBus.observe(BalanceEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (this::mSymbolInfo.isInitialized) updatePositionsBalance() })
        // Re-runs initSymbol, which clears the rows and moves all subscriptions to whatever symbol
        // is selected now.
        disposables.add(EventBus.observe(RefreshEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { initSymbol() })


    }


    /**
     * Stops the timer and every event handler, drops the level-2 subscription and empties the
     * own-order lists. Quote and level 3 subscriptions stay until detachView or the next
     * initSymbol.
     */
    fun unsubscribe() {
        disposables.clear()
        ServerApi.Instance.level2Cache.unsubscribe()
        clearItems()
    }

    /**
     * A positive total amount in the aggregate shows the full summary; otherwise placeholders are
     * shown.
     */
    private fun updateBalanceDisplay() {
        val tickGroupId = mSymbolInfo.instrument.positionMode
        if (isPositive(mPositionsBalance.totalAmount))
            updateBalanceColors(tickGroupId)
        else
            updateEmptyDepth(tickGroupId)
    }

    /**
     * Puts "---" in all four price and quantity slots. In multiple-position mode it keeps the sell
     * quantity view visible and colored; in other modes it hides it.
     */
    private fun updateEmptyDepth(tickGroupId: Byte) {
        getView()?.setBidPrice("---")
        getView()?.setAskPrice("---")
        getView()?.setBidQuantity("---")
        getView()?.setAskQuantity("---")
        getView()?.setBidBackgroundColor(R.attr.color_market_depth_position_bar_disabled)
        getView()?.setAskQuantityBackgroundColor(R.attr.color_market_depth_position_bar_disabled)
        // The position mode is stored as a byte, so it is compared with the enum ordinal.
        if (tickGroupId == PositionMode.MULTIPLE_POSITION.ordinal.toByte()) {
            getView()?.setPriceLabel(R.string.mardep_b_even)
            getView()?.setSellQuantityVisible(true)
            getView()?.setAskBackgroundColor(R.attr.color_default_blue)
            getView()?.setBidQuantityBackgroundColor(R.attr.color_market_depth_ask_price_background)
        } else {
            getView()?.setPriceLabel(R.string.mardep_price)
            getView()?.setSellQuantityVisible(false)
            getView()?.setAskBackgroundColor(R.attr.color_market_depth_position_bar_disabled)
        }
    }

    /**
     * Locks both the presenter and the list, so the adapter refresh cannot overlap a
     * publishDepthItems rebuild.
     */
    @Synchronized
    private fun showLoadingOnce() {
        if (!ready) {
            synchronized(marketDepthItems) {
                getView()?.refreshAdapter()
            }
        }
    }

    @Synchronized
    private fun buildBidList(): List<Level2Entry> {
        val result = mutableListOf<Level2Entry>()
        // Without a route for the symbol's route id the list stays empty, so that side of the
        // depth shows no rows.
        val route = ServerApi.Instance.storage.routes[mSymbolInfo.routeInfo.id]
                ?: return result
        result.addAll(ServerApi.Instance.level2Cache.asks)
        result.addAll(orderItems)

        // Entries with a non-positive size are dropped before sorting with the route-aware
        // comparator.
        return result
                .filter { isPositive(it.size) }
                .sortedWith(DepthItemComparator(route))
                .toMutableList()
    }

    @Synchronized
    private fun buildAskList(): List<Level2Entry> {
        val result = mutableListOf<Level2Entry>()
        // Same route check as buildBidList; with no route both sides come back empty.
        val route = ServerApi.Instance.storage.routes[mSymbolInfo.routeInfo.id]
                ?: return result
        result.addAll(ServerApi.Instance.level2Cache.bids)
        result.addAll(positionItems)
        return result
                .filter { isPositive(it.size) }
                .sortedWith(DepthItemComparator(route))
                .toMutableList()
    }
    /**
     * Rebuilds both own-order lists from the whole order cache on each tick; addOrderItem keeps
     * only orders for this symbol and the current account.
     */
    private fun collectOrders() {
        orderItems.clear()
        positionItems.clear()
        val info = mSymbolInfo
        for (order in ServerApi.Instance.executor.cache.orders.values) {
            addOrderItem(order, info)
        }
    }
    private fun clearItems() {
        orderItems.clear()
        positionItems.clear()
    }

    /**
     * Takes the presenter monitor, then the list lock, then the level-2 cache lock, the same order
     * on every call.
     */
    @Synchronized
    private fun publishDepthItems() {
        synchronized(marketDepthItems) {
            collectOrders()
            // buildAskList combines the cached bids with own buy orders, and buildBidList combines
            // the cached asks with own sell orders. So here bids holds the buy side and asks holds
            // the sell side. Both are read under the cache's lock, which a snapshot holds while it
            // replaces the book, so the two sides come from the same book.
            val (bids, asks) = synchronized(ServerApi.Instance.level2Cache) { buildAskList() to buildBidList() }
            val orderItemsAll = mutableListOf<Level2Entry?>()
            // The longer side sets the row count. For example, 3 bids and 5 asks give 5 pairs (10
            // rows), and rows 6 and 8 are null because bids 3 and 4 do not exist.
            val maxIndex = when {
                bids.size > asks.size -> bids.size
                else -> asks.size
            }
            // rows alternate between the two sides, missing entries stay null
            for (i in 0 until maxIndex) {
                orderItemsAll.add(bids.getOrNull(i))
                orderItemsAll.add(asks.getOrNull(i))
            }
            // The largest size over both sides, or 0 when there are no entries, is given to every
            // row as maxSize.
            val maxBidSizeItem = orderItemsAll.maxByOrNull { it?.size ?: .0 }
            val maxSize = maxBidSizeItem?.size ?: .0
            val marketDepthAsList = orderItemsAll.map { buildDepthItem(it, maxSize) }.toMutableList()
            // Replaces the contents of the shared list rather than assigning a new one, so the
            // view's reference stays valid.
            replaceAllItems(marketDepthItems, marketDepthAsList)
        }
    }

    private fun buildDepthItem(order: Level2Entry?, maxSize: Double): MarketDepthItem? {
        // A missing entry on one side stays a null row.
        if (order == null) return null
        val item = MarketDepthItem().apply {
            priceString = formatPrice(order)
            side = order.side
            size = order.size
            sizeString = formatSize(order.size, order.isOwn)
            this.maxSize = maxSize
            // Rows built from no-value entries get isOpenInOE false, which makes
            // onMarketDepthItemClick ignore them.
            isOpenInOE = !order.isNoValue
            // This second assignment overrides the priceString set above. For auction entries it
            // first writes the quote's auction price into the entry itself, so the price below is
            // the auction price too.
            priceString = when {
                order.isAuction -> {
                    order.price = mSymbolInfo.getQuote().auctionPrice
                    String.format(ResourceStrings.instance.getString(R.string.market_depth_auction_name), formatPrice(order))
                }
                order.isNoValue -> ResourceStrings.instance.getString(R.string.no_value_one)
                else -> formatPrice(order)
            }
            price = order.price
            isOrder = order.isOwn
            // When the entry carries an operation, it is cast to Order to get the short order type
            // label and the order id used on click.
            order.operation?.let { mOperation ->
                orderTypeShortName = ResourceStrings.instance.getString(OrderTypeResolver.resolve(mOperation as Order))
                orderId = mOperation.orderId
            }
        }
        return item
    }

    /**
     * Returns null for a null entry. Own orders keep their stored price; other entries use the
     * price the quote manager returns for their side.
     */
    private fun formatPrice(order: Level2Entry?): String? {

        if (order == null) return null
        var level2Price = order.price
        // entries that are not own orders are shown with the price the quote manager derives
        if (!order.isOwn) {
            val quoteManager = ServerApi.Instance.executor.quoteManager
            level2Price = quoteManager.getViewedPrice(mSymbolInfo, order.price, order.side)
        }
        return mSymbolInfo.formatPriceWithType(level2Price)
    }

    /**
     * Returns null when there is no size or no effective lot size. Otherwise it multiplies the
     * size by the effective lot size and converts it to lots with lotSize. In lots mode, other
     * entries are rounded to the lot step, while own orders are shown as a count of lot steps,
     * with 2 digits once that count passes 1000. Outside lots mode the converted value is
     * abbreviated with the price digits.
     */
    private fun formatSize(size: Double?, showAsStep: Boolean): String? {
        if (size == null) return null
        val digits = mSymbolInfo.instrument.precision
        val lotSizeCoefficient = mSymbolInfo.getEffectiveLotSize() ?: return null
        return when {
            AppSettings.INSTANCE.isAmountInLots() -> {
                return if (!showAsStep) {
                    NumberFormatter.formatByStep(BigDecimal.valueOf(size).multiply(lotSizeCoefficient).lotsFromHighUnits(mSymbolInfo.lotSize).toDouble(), mSymbolInfo.lotStep.toDouble(), digits)
                } else {
                    val stepsBetween = NumberFormatter.stepsBetween(BigDecimal.valueOf(size).multiply(lotSizeCoefficient).lotsFromHighUnits(mSymbolInfo.lotSize).toDouble(), mSymbolInfo.lotStep.toDouble())
                    if (stepsBetween > 1000) {
                        formatAbbreviated(stepsBetween, 2)
                    } else {
                        formatAbbreviated(stepsBetween, digits)
                    }
                }
            }
            else -> {
                val sizeInLots = BigDecimal.valueOf(size).multiply(lotSizeCoefficient).lotsFromHighUnits(mSymbolInfo.lotSize).toDouble()
                formatAbbreviated(sizeInLots, mSymbolInfo.priceDigits)
            }
        }
    }

    /**
     * In lots mode the amount is shown with exactly lotStepDigits decimals; otherwise it is first
     * multiplied by lotSize and abbreviated with the price digits.
     */
    private fun formatAmount(amount: BigDecimal, info: SymbolInfo): String {
        return when {
            AppSettings.INSTANCE.isAmountInLots() -> {
                NumberFormatter.formatNumber(amount, info.lotStepDigits, info.lotStepDigits, false)
            }
            else -> {
                formatAbbreviated(amount.multiply(info.lotSize).toDouble(), info.priceDigits)
            }
        }
    }

    /**
     * Fills the summary in one of two layouts chosen by position mode, then always writes the
     * profit into the ask quantity slot.
     */
    private fun updateBalanceColors(tickGroupId: Byte) {
        if (tickGroupId == PositionMode.MULTIPLE_POSITION.ordinal.toByte()) {
            // Multiple-position layout: break-even price in the bid price slot, buy amount in the
            // ask price slot and sell amount in the bid quantity slot.
            val bid = mPositionsBalance.breakEvenPrice
            val digits = mSymbolInfo.getPriceScaleAt(bid)
            val buy = mPositionsBalance.buyAmount
            val sell = mPositionsBalance.sellAmount
            getView()?.setPriceLabel(R.string.mardep_b_even)
            getView()?.setBidPrice(bid.formatNumber(digits.toInt()))
            getView()?.setAskPrice(formatAmount(buy, mSymbolInfo))
            getView()?.setBidQuantity(formatAmount(sell, mSymbolInfo))
            getView()?.setSellQuantityVisible(true)
            getView()?.setAskBackgroundColor(R.attr.color_market_depth_bid_price_background)
            getView()?.setBidQuantityBackgroundColor(R.attr.color_market_depth_ask_price_background)

            // Picks the bid color by which amounts are positive. For example, buy 2 and sell 1
            // give purple, buy 2 and sell 0 give the bid color, and both 0 reset the bid quantity
            // background instead.
            val hasBothSides = (buy.compareTo(BigDecimal.ZERO) > 0) and (sell.compareTo(BigDecimal.ZERO) > 0)
            if (hasBothSides) {
                getView()?.setBidBackgroundColor(R.attr.color_default_purple)
            } else if (buy.compareTo(BigDecimal.ZERO) > 0) {
                getView()?.setBidBackgroundColor(R.attr.color_market_depth_bid_price_background)
            } else if (sell.compareTo(BigDecimal.ZERO) > 0) {
                getView()?.setBidBackgroundColor(R.attr.color_market_depth_ask_price_background)
            } else {
                getView()?.setBidQuantityBackgroundColor(R.attr.color_market_depth_position_bar_disabled)
            }
        } else {
            val buy = mPositionsBalance.buyAmount
            val buySell = buy.add(mPositionsBalance.sellAmount)
            // The weighted average of buy and sell prices. BigDecimal(x.toString()) takes each
            // double's decimal string, so 10.0 becomes 10.0 and not its binary expansion.
            val priceCumulative = mPositionsBalance.buyAmount * BigDecimal(mPositionsBalance.buyPrice.toString()) + mPositionsBalance.sellAmount * BigDecimal(mPositionsBalance.sellPrice.toString())
            // divide with only a RoundingMode keeps the dividend's scale. For example, buy 2 at
            // 10.0 and sell 1 at 13.0 give 33.0 / 3 = 11.0.
            val avgPrice = priceCumulative.divide(buySell, RoundingMode.HALF_EVEN)
            val priceScaleFor = mSymbolInfo.getPriceScaleFor(avgPrice)
            val net = mPositionsBalance.netAmount
            getView()?.setPriceLabel(R.string.mardep_price)
            getView()?.setBidPrice(NumberFormatter.formatNumber(avgPrice, priceScaleFor.toInt(), priceScaleFor.toInt(), false))
            getView()?.setAskPrice(mSymbolInfo.formatQty(net))
            getView()?.setSellQuantityVisible(false)
            // Net amount colors both backgrounds: positive uses the bid color, zero the disabled
            // color and negative the ask color.
            when {
                net > BigDecimal.ZERO -> {
                    getView()?.setAskBackgroundColor(R.attr.color_market_depth_bid_price_background)
                    getView()?.setBidBackgroundColor(R.attr.color_market_depth_bid_price_background)
                }
                net.compareTo(BigDecimal.ZERO) == 0 -> {
                    getView()?.setAskBackgroundColor(R.attr.color_market_depth_position_bar_disabled)
                    getView()?.setBidBackgroundColor(R.attr.color_market_depth_position_bar_disabled)
                }
                net < BigDecimal.ZERO -> {
                    getView()?.setAskBackgroundColor(R.attr.color_market_depth_ask_price_background)
                    getView()?.setBidBackgroundColor(R.attr.color_market_depth_ask_price_background)
                }
            }
        }
        val currentAccountType = AppSettings.INSTANCE.getCurrentCredentials()
        // Profit uses the decimals of the account's default asset, or 2 if there is none.
        val formatPrecision: Int = currentAccountType.account.defaultAsset?.precision ?: 2
        // formatNumber passes the numeric value back to this callback, which colors the background
        // by its sign.
        getView()?.setAskQuantity(mPositionsBalance.profit.formatNumber(formatPrecision) { value ->
            getView()?.setAskQuantityBackgroundColor(getColorBySign(value))
        })
    }

    private fun showOrderById(orderId: Long) {
        // An id missing from the order cache does nothing. A good-till-cancel order opens modify
        // directly; any other order goes through showOrder.
        val order = ServerApi.Instance.executor.cache.orders.get(orderId)
        if (order != null) {
            if (!order.isGoodTillCancel) {
                showOrder(order)
            } else {
                router.showOrderModify(order, ScreenSource.MOB_MARKET_DEPTH, "MarketDepthFragment")
            }
        }
    }

    private fun onSymbolEvent(event: ConnectionEvent) {
        when (event.state) {
            ConnectionState.END_OF_RECONNECT -> {
                ServerApi.Instance.level2Cache.subscribe(mSymbolInfo)
            }
            else -> {
            }
        }
    }

    private fun showOrder(order: Order) {
        // If the parent order is cached, that parent is modified. Otherwise the order is looked up
        // as a stop loss or take profit of a position.
        val fullOrder = ServerApi.Instance.executor.cache.orders.get(order.parentOrderId)
        if (fullOrder != null) {
            router.showOrderModify(fullOrder, ScreenSource.MOB_MARKET_DEPTH, "MarketDepthFragment")
        } else {
            showPositionFor(order)
        }
    }

    private fun showPositionFor(order: Order) {
        // Opens the first position whose stop loss or take profit id matches; if none matches,
        // nothing opens.
        for (position in ServerApi.Instance.executor.cache.positions.values) {
            if (position.stopLossOrderId == order.orderId || position.takeProfitOrderId == order.orderId) {
                router.showPositionModify(position, ScreenSource.MOB_MARKET_DEPTH)
                break
            }
        }
    }

    private fun addOrderItem(order: Order, info: SymbolInfo) {
        // Both checks use the non-short-circuit and, so both are always evaluated; only orders for
        // this symbol and the current account pass.
        if (order.symbolId.matches(info.symbolId) and (order.accountId == AppSettings.INSTANCE.getCurrentCredentials().account.id)) {
            val item = Level2Entry()
            val triggerPrice = order.triggerPrice?.toBigDecimal()
            var price = order.priceValue
            // Orders of kind 4 with a positive trigger price are placed at the trigger price
            // instead of their order price.
            if (order.kind == 4 && triggerPrice != null && triggerPrice > BigDecimal.ZERO)
                price = triggerPrice
            item.price = price.toDouble()
            item.time = order.time
            // Remaining amount times lot size. For example, amount 3, filled 1 and lotSize 100000
            // give 200000.
            val sizeLots = order.amountValue.toDouble() - order.filledAmount.toDouble()
            item.size = sizeLots * mSymbolInfo.lotSize.toDouble()
            item.setSymbolId(order.symbolId)
            item.isCancellable = !order.isGoodTillCancel
            item.id = orderIdPrefix + order.orderId
            item.orderType = order.kind
            item.operation = order
            item.isOwn = true
            val orderItemsClosed : MutableList <Level2Entry>
            // Buy orders join the bid side through positionItems, and sell orders join the ask
            // side through orderItems.
            if (order.isBuy) {
                item.side = Level2Entry.BUY
                orderItemsClosed = positionItems
            } else {
                item.side = Level2Entry.SELL
                orderItemsClosed = orderItems
            }

            orderItemsClosed.add(item)
        }
    }

    private fun resetPositionsBalance() {
        mPositionsBalance.recalculate()
    }

    private fun updatePositionsBalance() {
        val accountType = AppSettings.INSTANCE.getCurrentCredentials()
        val priceSubMode = accountType.account.id
        // Reloads the aggregate for the current account id and this symbol.
        mPositionsBalance.update(priceSubMode, mSymbolInfo.symbolId)
    }

    fun onMarketDepthItemClick(marketDepthItem: MarketDepthItem) {
        // No-value rows do nothing and leave selectedId unchanged.
        if (!marketDepthItem.isOpenInOE) { return  }

        // Own order rows open order or position screens; other rows open order entry at the row's
        // price, but only if canTrade(3, account) allows it.
        if (marketDepthItem.isOrder) {
            showOrderById(marketDepthItem.orderId)
        } else {
            val item = AppSettings.INSTANCE.getCurrentCredentials().account
            if(mSymbolInfo.canTrade(3, item)) {
                getView()?.showSimpleOrderEntry(marketDepthItem.price, mSymbolInfo.symbolId.toString())
                getView()?.collapseBottomSheet()
                state = OrderEntryState.OE
            }
        }
        // Set for both branches, so a later OrderEvent for this id closes order entry.
        selectedId = marketDepthItem.orderId
    }

    private fun initSymbol() {
        // Rows are cleared and the previous symbol is unsubscribed before the new one is looked
        // up. If no SymbolId is selected, or it is not in the symbol cache, the method returns
        // here and mSymbolInfo keeps its old value.
        synchronized(marketDepthItems) { marketDepthItems.clear() }
        if (this::mSymbolInfo.isInitialized) {
            ServerApi.Instance.executor.subscriptionManager.unsubscribeQuotes(mSymbolInfo.symbolId, this)
            ServerApi.Instance.executor.subscriptionManager.unsubscribeLevel3(mSymbolInfo.symbolId, this)
        }

        val item = ScreenTracker.getSelectedItem() as? SymbolId ?: return
        mSymbolInfo = ServerApi.Instance.executor.cache.symbols[item] ?: return
        getView()?.showSymbolInfo(mSymbolInfo)
        ServerApi.Instance.executor.subscriptionManager.subscribeQuotes(mSymbolInfo.symbolId, this, null)
        ServerApi.Instance.executor.subscriptionManager.subscribeLevel3(mSymbolInfo.symbolId, this, null)
        // A new aggregate is made on every symbol change, then loaded and drawn at once.
        mPositionsBalance = PositionAggregate(mSymbolInfo)
        updatePositionsBalance()
        updateBalanceDisplay()

        ServerApi.Instance.level2Cache.subscribe(mSymbolInfo)
        // True only when the symbol is not an index, the simple order entry setting is on and the
        // current account's forward flag is true; a missing account counts as false.
        val showS =
                !(mSymbolInfo.isIndices ||
                        !(AppSettings.INSTANCE.isShowSimpleOeInChart() && (ServerApi.Instance.executor.cache.currentAccount?.accountSettings?.isForward
                                ?: false)))
        getView()?.setCreateOrderButtonVisible(showS)
        showSymbolName()
    }

    private fun showSymbolName() {
        val info = mSymbolInfo
        getView()?.showDataSource(info.symbolId)
    }

    /**
     * Sorting order: auction entries first and no-value entries last. Others sort by price, with
     * buy entries highest first and sell entries lowest first, using the side of the first entry.
     * For example, buy prices 1.2345 and 1.2350 put 1.2350 first.
     */
    inner class DepthItemComparator(private val route: HistoryOptions) : Comparator<Level2Entry> {
        override fun compare(o1: Level2Entry, o2: Level2Entry) = compareDepthItems(o1, o2)

        private fun compareDepthItems(first: Level2Entry, second: Level2Entry): Int {
            return when {
                first.isAuction -> if (second.isAuction) 0 else -1
                second.isAuction -> 1
                first.isNoValue -> if (second.isNoValue) 0 else 1
                second.isNoValue -> -1
                else -> {
                    when {
                        !first.price.approxEquals(second.price) -> {
                            when {
                                first.side == Level2Entry.BUY -> java.lang.Double.compare(second.price, first.price)
                                else -> java.lang.Double.compare(first.price, second.price)
                            }
                        }
                        // For prices that are approximately equal on an active route, entries sort
                        // by id string, descending.
                        route.isActive -> second.id.compareTo(first.id)
                        else -> {
                            // own orders go after the other entries of the same price
                            when {
                                first.isOwn && !second.isOwn -> 1
                                second.isOwn && !first.isOwn -> -1
                                else -> {
                                    // After that, earlier time comes first when both times are set
                                    // and differ. Otherwise buy entries put the larger size first
                                    // and sell entries the smaller size first.
                                    val date0 = first.time
                                    val date1 = second.time
                                    when {
                                        date0 != null && date1 != null && date0 != date1 -> date0.compareTo(date1)
                                        first.side == Level2Entry.BUY -> java.lang.Double.compare(second.size, first.size)
                                        else -> java.lang.Double.compare(first.size, second.size)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
