package com.lorrerel.investing.ui.orders

import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.investing.dialogs.InvestingDialogs
import com.lorrerel.investing.dialogs.color
import com.lorrerel.investing.dialogs.createBottomConfirmation
import com.lorrerel.investing.dialogs.negativeTitle
import com.lorrerel.investing.dialogs.positiveTitle
import com.lorrerel.investing.dialogs.symbol
import com.lorrerel.investing.dialogs.title
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.velocity.R
import com.lorrerel.core.symbolinfo.OrderPanelInfo
import com.lorrerel.core.symbolinfo.OrderRowFactory
import com.lorrerel.core.symbolinfo.TradeCellFactory
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.core.events.OrderChangedEvent
import com.lorrerel.profinanceapi.core.events.OrderFilledEvent
import com.lorrerel.profinanceapi.core.events.OrderRemovedEvent
import com.lorrerel.profinanceapi.core.events.TradeEvent
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.model.events.ReportUpdate
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Trade
import com.lorrerel.profinanceapi.utils.DateFormatter
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.utils.enums.CalendarPeriod
import com.lorrerel.utils.enums.OrderListTab
import com.lorrerel.utils.extension.filterOrders
import com.lorrerel.utils.extension.filterTrades
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The investing orders screen: the working orders (the order manager's, kept live by the order
 * events), the filled trades with their total row, and the order book; the last two come from a
 * server report over the chosen period. A row's controls report 0 for the row (the instrument's
 * info), 1 for its info button (the order's or trade's details) and 2 for cancel (a working order).
 */
class InvestingOrdersPresenter(
    private val router: InvestingRouter,
    private val orderInfoMaker: OrderRowFactory,
    private val tradeInfoMaker: TradeCellFactory,
    private val fieldsPreparer: OrderPanelInfo,
) : BasePresenter<InvestingOrdersView>() {

    private val items = mutableListOf<Any>()
    private val disposables = CompositeDisposable()
    private val periods = listOf(CalendarPeriod.TODAY, CalendarPeriod.LAST_WEEK, CalendarPeriod.LAST_1M)
    private var group = OrderListTab.WORKING
    private var period = CalendarPeriod.TODAY

    /** The id of the last report asked for; a reply to an earlier one is ignored. */
    private var requestId = 0

    override fun attachView(view: InvestingOrdersView) {
        super.attachView(view)
        view.setPeriod(period.toString())
    }

    fun getOrderInfoMaker() = orderInfoMaker

    fun getTradeInfoMaker() = tradeInfoMaker

    /** The screen opens on the given tab (null: the one shown last). */
    fun loadOrdersForGroup(group: OrderListTab?) {
        val current = group ?: this.group
        view?.showPanels(OrderListTab.values().toMutableList(), current)
        view?.setOrderModeVisible(true)
        setSelectedGroup(current)
    }

    /** The filled trades show the profit column and the period button; the other tabs the price. */
    fun setSelectedGroup(group: OrderListTab) {
        this.group = group
        if (group == OrderListTab.FILLED) view?.setProfitHeaders() else view?.setDefaultHeaders()
        load()
    }

    fun showPeriodChooser() {
        DialogManager.instance.createChoiceItem<CalendarPeriod> {
            itemsTitle { periods.map { it.toString() } }
            itemsValue { periods }
            itemDefault { period }
            onItemSelected {
                period = it
                view?.setPeriod(it.toString())
                load()
            }
        }
    }

    fun addOrder(data: Any) {
        when (data) {
            is Order -> router.showInstrumentInfo(data.symbolId)
            is Trade -> router.showInstrumentInfo(data.symbolId)
        }
    }

    fun removeOrder(data: Any) {
        when (data) {
            is Order -> router.showOrderInfo(data)
            is Trade -> router.showTradeInfo(data)
        }
    }

    /**
     * A working order's cancel: asked on the investing confirmation sheet (while the settings ask
     * before a cancel), then sent under the investing cancel panel.
     */
    fun cancelOrder(data: Any) {
        if (data !is Order) return
        val cancel = { ServerApi.Instance.repositoryManager.orderManager.closeOrder(data, ClientPanel.MOB_INV_CANCEL_ORDER) }
        if (!AppSettings.isConfirmOrderCancel()) return cancel()
        InvestingDialogs.createBottomConfirmation {
            title { ResourceStrings.getString(R.string.confirmation_cancel_order).format(data.orderId.toString()) }
            symbol { data.symbolInfo }
            color { ThemeManager.colorTheme.accent }
            positiveTitle { ResourceStrings.getString(R.string.dialog_ok) }
            negativeTitle { ResourceStrings.getString(R.string.investing_discard) }
            setOnConfirm { cancel() }
        }
    }

    private fun load() {
        when (group) {
            OrderListTab.WORKING -> {
                items.clear()
                items.addAll(ServerApi.Instance.repositoryManager.orderManager.getSortedOrders(false).filterOrders())
                showItems()
            }
            // The filled and booked lists are two report types, with their flags.
            OrderListTab.FILLED -> requestReport(117, 0)
            OrderListTab.BOOK -> requestReport(141, 1)
        }
    }

    private fun requestReport(reportType: Long, flag: Int) {
        view?.setProgressVisible(true)
        requestId = SequenceCounter.getCounter().incrementAndGet()
        val zone = ServerApi.Instance.connectionManager.timeZone
        // The bounds are formatted in the connection's time zone, as the report request takes them.
        val beginTime = DateFormatter.format(period.getStartDate(), "dd.MM.yyyy HH:mm:ss", zone)
        val endTime = DateFormatter.format(period.getEndDate(), "dd.MM.yyyy HH:mm:ss", zone)
        ServerApi.Instance.repositoryManager.reportController.requestReport(
            beginTime, endTime, reportType, requestId, flag, "", "-1", null, null
        )
    }

    private fun onReport(event: ReportUpdate) {
        if (event.record.requestId.toInt() != requestId || group == OrderListTab.WORKING) return
        val orderManager = ServerApi.Instance.repositoryManager.orderManager
        items.clear()
        when (group) {
            OrderListTab.WORKING -> return
            OrderListTab.FILLED -> {
                val trades = orderManager.parseTradesReport(event.record).filterTrades()
                items.addAll(trades)
                // The total row comes under the trades; none when there is nothing to sum.
                fieldsPreparer.getFilledTotalInfo(trades)?.let { items.add(it) }
            }
            OrderListTab.BOOK -> items.addAll(orderManager.parseOrdersReport(event.record).filterOrders())
        }
        showItems()
    }

    private fun showItems() {
        view?.setProgressVisible(false)
        // the filled tab keeps its column titles over its empty line, its period chosen above them
        view?.setHeaderVisible(items.isNotEmpty() || group == OrderListTab.FILLED)
        view?.setPlaceholderVisible(items.isEmpty())
        view?.showOrders(items.toMutableList())
    }

    /** Reloads the working orders when one of them changes; the other tabs follow their report. */
    private fun onOrderEvent() {
        if (group == OrderListTab.WORKING) load()
    }

    fun dispose() = disposables.clear()

    fun subscribeToEvents() {
        load()

        disposables.add(EventBus.listen(AccountChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { load() })
        disposables.add(EventBus.listen(ConnectionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it.state == ConnectionState.END_OF_RECONNECT) load() })
        // Quotes and account values change the shown quantities and prices: the visible rows are
        // rebound in place, once there are rows (the list gets its adapter with the first rows shown).
        disposables.add(EventBus.listen(AppEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (items.isNotEmpty()) view?.notifyVisibleItemsChanged() })
        disposables.add(EventBus.listen(OrderChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onOrderEvent() })
        disposables.add(EventBus.listen(OrderRemovedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onOrderEvent() })
        disposables.add(EventBus.listen(OrderFilledEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onOrderEvent() })
        // A new trade reloads the filled tab, so its total counts it too.
        disposables.add(EventBus.listen(TradeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (group == OrderListTab.FILLED) load() })
        disposables.add(EventBus.listen(ReportUpdate::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onReport(it) })
    }
}
