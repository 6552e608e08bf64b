/*
 * Drives an orders screen with three tabs: working orders, filled trades and book orders, all
 * shown from the one shared items list. Working orders are read straight from the order manager,
 * while the filled and book tabs send a report request tagged with a fresh requestId and fill
 * items only when a ReportUpdate with that id arrives. subscribeToEvents has to run to load the
 * current tab and start the event-bus subscriptions, each of which checks orderType before editing
 * items in place. After each change, refreshViews rebuilds detail rows, toggles the empty state
 * and redraws. selectedIndexByType keeps one selected row per tab, which showSelectedItem and
 * restoreSelection use to reselect a row and, on tablets, open its chart.
 */
package com.lorrerel.view.main.orders2

import android.content.Context
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.models.data.BookOrder
import com.lorrerel.core.cells.DetailRow
import com.lorrerel.core.cells.OrderRequest
import com.lorrerel.core.cells.ScreenTracker
import com.lorrerel.core.symbolinfo.OrderPanelInfo
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.core.events.OrderFilledEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.core.events.OrderExecutedEvent
import com.lorrerel.profinanceapi.core.events.PositionChangedEvent
import com.lorrerel.profinanceapi.model.events.ReportUpdate
import com.lorrerel.profinanceapi.models.messages.SessionOpenEvent
import com.lorrerel.profinanceapi.core.events.TradeEvent
import com.lorrerel.profinanceapi.core.events.OrderRemovedEvent
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.OrderStatus
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Trade
import com.lorrerel.profinanceapi.protocol.reports.ReportRecord
import com.lorrerel.profinanceapi.utils.DateFormatter
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.utils.enums.CalendarPeriod
import com.lorrerel.utils.enums.OrderListTab
import com.lorrerel.utils.extension.addIfNotNull
import com.lorrerel.utils.extension.filterOrders
import com.lorrerel.utils.extension.filterTrades
import com.lorrerel.utils.extension.indexOfOrNull
import com.lorrerel.utils.extension.insertFirst
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.postToView
import com.lorrerel.utils.extension.postToViewDelayed
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.utils.extension.showCancelOrder
import com.lorrerel.view.main.MainNavigator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Takes the navigator used for every screen change and the OrderPanelInfo that builds the
 * filled-tab totals row, which is also exposed through fieldsPreparer.
 */
class OrdersPresenter(
    private val context: Context,
    private val router: MainNavigator,
    private val prepareOrderFields: OrderPanelInfo
) : BasePresenter<OrdersView>() {

    /**
     * The tab whose rows items holds; every event handler below checks it first and ignores events
     * meant for other tabs.
     */
    var orderType: OrderListTab = OrderListTab.WORKING
        private set

    /**
     * Holds a mix of Order, Trade, BookOrder and DetailRow rows and is edited in place, so the
     * view reads the same list it is asked to refresh.
     */
    val items = mutableListOf<Any>()

    /**
     * The choices in the period dialog; their titles come from toString and their order matches
     * the values list.
     */
    val periods = listOf(
        CalendarPeriod.TODAY,
        CalendarPeriod.LAST_WEEK,
        CalendarPeriod.LAST_1M
    )

    /**
     * Id of the most recent report request; a ReportUpdate carrying any other id is dropped, so a
     * slow reply to an earlier tab or period never overwrites the current rows.
     */
    private var requestId: Int = 0

    /**
     * Starts at TODAY and is shared by the filled and book tabs, so it carries over when the user
     * switches between them.
     */
    private var period = CalendarPeriod.TODAY

    private val disposables = CompositeDisposable()

    /**
     * Stores a row index, not an order id, per tab, starting at 0; because inserts and removals
     * shift rows, removeOrderById reads the selected id before changing the list.
     */
    private val selectedIndexByType = hashMapOf(
        OrderListTab.WORKING to 0,
        OrderListTab.FILLED to 0,
        OrderListTab.BOOK to 0
    )

    val fieldsPreparer: OrderPanelInfo
        get() = prepareOrderFields

    /**
     * A null argument keeps the current tab; the account info is only refreshed while the
     * connection is up.
     */
    fun applyOrderType(newType: OrderListTab?) {
        orderType = newType ?: orderType

        view?.showOrderType(orderType)

        if (ServerApi.Instance.connectionManager.isConnected) {
            view?.refreshAccountInfo()
        }
    }

    /**
     * Posts a delayed navigation back by one step.
     */
    fun showPeriodChoice() {
        postToViewDelayed {
            router.back(1)
        }
    }

    /**
     * Opens the period dialog on the filled and book tabs only; picking a value goes through
     * onPeriodSelected, and the dialog starts on the current period.
     */
    fun showTypeChoice() {
        when (orderType) {
            OrderListTab.WORKING -> {}
            OrderListTab.FILLED, OrderListTab.BOOK -> {
                DialogManager.instance.createChoiceItem<CalendarPeriod> {
                    itemsTitle {
                        this@OrdersPresenter.periods.map { it.toString() }
                    }
                    itemsValue {
                        this@OrdersPresenter.periods
                    }
                    itemDefault {
                        period
                    }
                    onItemSelected {
                        onPeriodSelected(it)
                    }
                }
            }
        }
    }

    /**
     * The cast expects an Order row; good-till-cancel orders open the modify screen directly,
     * others go through openOrder.
     */
    fun onOrderClicked(order: Any) {
        val selectedOrder = order as Order
        if (!selectedOrder.isGoodTillCancel) {
            openOrder(selectedOrder)
        } else {
            router.showOrderModify(selectedOrder, ClientPanel.MOB_ORDERS_HOT_BTN, "OrdersFragment")
        }
    }

    fun onOrderLongClicked(order: Any) {
        showCancelOrder(order as Order, ClientPanel.MOB_ORDERS_HOT_BTN)
    }

    /**
     * Finds the position whose stop-loss or take-profit order is this order; when none matches,
     * nothing is opened.
     */
    private fun openPosition(order: Order) {
        val position = ServerApi.Instance.repositoryManager.repository.positionsDictionary.values
            .firstOrNull { it.stopLossOrderId == order.orderId || it.takeProfitOrderId == order.orderId }
        router.showPositionModify(position ?: return, ClientPanel.MOB_POSITIONS_HOR_BTN)
    }

    /**
     * An order found under the same client order id is opened in place of the clicked one;
     * otherwise, with trading disabled, the linked position opens, and only with trading enabled
     * is the clicked order modified.
     */
    private fun openOrder(order: Order) {
        val childOrder = ServerApi.Instance.repositoryManager.repository.getOrdersByClientId()[order.clientOrderId]
        when {
            childOrder != null -> router.showOrderModify(childOrder, ClientPanel.MOB_ORDERS_HOT_BTN, "OrdersFragment")
            !ServerApi.Instance.repositoryManager.accountSettings.isTradingEnabled -> openPosition(order)
            else -> router.showOrderModify(order, ClientPanel.MOB_ORDERS_HOT_BTN, "OrdersFragment")
        }
    }

    /**
     * Rows that are not an Order, or that have no symbol info, are ignored.
     */
    fun onBookClicked(order: Any) {
        (order as? Order)?.symbolInfo?.symbolId?.let {
            router.showChart(it)
        }
    }

    /**
     * The working tab loads and draws at once, while the filled and book tabs clear details, show
     * progress and wait for the matching ReportUpdate; the two report tabs differ only in report
     * type and flag.
     */
    fun setOrderType(key: Int) {
        orderType = OrderListTab.Companion.fromKey(key)
        view?.setOrderTypeView(orderType)

        when (orderType) {
            OrderListTab.WORKING -> {
                view?.setTradesMode(false)

                loadWorkingOrders()
                refreshViews()
                showSelectedItem()
            }

            OrderListTab.FILLED -> {
                view?.setTradesMode(true)

                view?.clearDetails()
                view?.showProgress()

                requestOrders(period, 117, 0)
            }

            OrderListTab.BOOK -> {
                view?.setTradesMode(true)

                view?.clearDetails()
                view?.showProgress()

                requestOrders(period, 141, 1)
            }
        }
    }

    //
    // Event handlers
    //
    private fun onSessionEvent(event: ConnectionEvent) {
        // A reconnect shows the loading state, and its end reloads the current tab through
        // selectCurrentOrder.
        when (event.state) {
            ConnectionState.RECONNECT -> {
                view?.showLoading()
            }
            ConnectionState.END_OF_RECONNECT -> selectCurrentOrder()
            else -> {}
        }
    }

    /**
     * The stored index is updated and the chart opened only when the row differs from the screen
     * already shown; showLoading runs at once, before the posted block.
     */
    fun onItemSelected(elementInList: Any) {
        postToView {
            if (ScreenTracker.currentScreen() != elementInList) {
                selectedIndexByType[orderType] = items.indexOf(elementInList)
                router.showChart(elementInList)
            }
        }
        view?.showLoading()
    }

    /**
     * The new period is kept for later tab switches; the filled and book tabs request a fresh
     * report for it.
     */
    private fun onPeriodSelected(newPeriod: CalendarPeriod) {
        period = newPeriod

        view?.clearItems()
        view?.showProgress()

        when (orderType) {
            OrderListTab.WORKING -> {}
            OrderListTab.FILLED -> {
                requestOrders(period, 117, 0)
            }
            OrderListTab.BOOK -> {
                requestOrders(period, 141, 1)
            }
        }
    }

    //
    // Load report request
    //
    private fun loadTrades(report: ReportRecord?) {
        // Replaces every row with the parsed, filtered trades; refreshing the view is left to the
        // caller.
        val trades = ServerApi.Instance.repositoryManager.orderManager.parseTradesReport(report).filterTrades()
        items.clear()
        items.addAll(trades)
    }

    /**
     * Wraps each parsed order in BookOrder so the book tab's rows are told apart from working
     * Order rows in currentItemId and removeOrderById.
     */
    private fun loadBookOrders(report: ReportRecord?) {
        items.clear()
        val orders = ServerApi.Instance.repositoryManager.orderManager.parseOrdersReport(report).filterOrders().map {
            BookOrder(it)
        }
        items.addAll(orders)
    }

    /**
     * The id is taken from the shared counter before the request is sent, so any reply still on
     * its way for an older request no longer matches; both bounds are formatted in the
     * connection's time zone.
     */
    private fun requestOrders(period: CalendarPeriod, reportType: Long, flag: Int): Observable<Boolean> {
        requestId = SequenceCounter.getCounter().incrementAndGet()
        val zone = ServerApi.Instance.connectionManager.timeZone

        val result = Observable.just(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val beginTime = DateFormatter.format(period.getStartDate(), "dd.MM.yyyy HH:mm:ss", zone)
        val endTime = DateFormatter.format(period.getEndDate(), "dd.MM.yyyy HH:mm:ss", zone)
        ServerApi.Instance.repositoryManager.reportController.requestReport(
            beginTime, endTime, reportType, requestId, flag, "", "-1", null, null
        )
        return result
    }

    /**
     * Sorting runs first because it rebuilds detail rows, so the empty check and the redraw both
     * see the final list.
     */
    private fun refreshViews() {
        sortItemsByType()
        if (items.isEmpty()) {
            view?.showEmptyState()
        } else {
            view?.hideEmptyState()
        }
        view?.refreshList()
    }

    /**
     * clear disposes every subscription but keeps the composite usable, so subscribeToEvents can
     * be called again afterwards.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Loads the current tab before listening; every subscription observes on the main thread, so
     * items is only edited there.
     */
    fun subscribeToEvents() {
        selectCurrentOrder()

        disposables.add(EventBus.listen(AccountChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { selectCurrentOrder() })

        disposables.add(EventBus.listen(ConnectionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                onSessionEvent(event)
            })

        // Only the working tab reacts to app events, by showing the loading state.
        disposables.add(EventBus.listen(AppEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (orderType != OrderListTab.WORKING) {
                    return@subscribe
                }
                view?.showLoading()
            })

        disposables.add(EventBus.listen(PositionChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe Subscriber@{
                if (orderType != OrderListTab.WORKING) {
                    return@Subscriber
                }
                refreshViews()
            })

        // Executed orders that pass the account filter go to the top of the working list, unless a
        // row with the same order id is already there.
        disposables.add(EventBus.listen(OrderExecutedEvent::class.java)
            .filter { event: OrderExecutedEvent -> matchesFilter(event.order) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe Subscriber@{
                if (orderType != OrderListTab.WORKING) {
                    return@Subscriber
                }

                if (isAbsentId(it.order.orderId)) {
                    addItem(it.order)
                }
            })

        // A removed order leaves the working list; removeItem does nothing when the order is not
        // shown.
        disposables.add(EventBus.listen(OrderRemovedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe Subscriber@{
                if (orderType != OrderListTab.WORKING) {
                    return@Subscriber
                }

                removeItem(it.order)
            })

        // A filled order also leaves the working list, in the same way as a removed one.
        disposables.add(EventBus.listen(OrderFilledEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe Subscriber@{
                if (orderType != OrderListTab.WORKING) {
                    return@Subscriber
                }

                removeItem(it.order)
            })

        // A trade that passes the account filter is inserted at the top of the filled tab.
        disposables.add(EventBus.listen(TradeEvent::class.java)
            .filter { event: TradeEvent -> matchesFilter(event.trade) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe Subscriber@{
                if (orderType != OrderListTab.FILLED) {
                    return@Subscriber
                }

                addItem(it.trade)
            })

        // On the filled tab only removals matter; on the book tab a removed order deletes its rows
        // by id, and any other status inserts a new BookOrder at the top.
        disposables.add(EventBus.listen(SessionOpenEvent::class.java)
            .filter { event: SessionOpenEvent -> matchesFilter(event.order) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe Subscriber@{
                when (orderType) {
                    OrderListTab.WORKING -> {}
                    OrderListTab.FILLED -> {
                        if (it.order.status != OrderStatus.STATUS_REMOVED) return@Subscriber
                        removeOrderById(it.order.orderId)
                    }
                    OrderListTab.BOOK -> {
                        if (it.order.status == OrderStatus.STATUS_REMOVED) {
                            removeOrderById(it.order.orderId)
                        } else {
                            addItem(BookOrder(it.order))
                        }
                    }
                }
            })

        // The id is compared as an Int against requestId; when it matches, the tab's rows are
        // rebuilt from the report, then redrawn and the stored selection shown.
        disposables.add(EventBus.listen(ReportUpdate::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe Subscriber@{ event ->
                if (event.record.requestId.toInt() != requestId) {
                    return@Subscriber
                }
                when (orderType) {
                    OrderListTab.WORKING -> return@Subscriber
                    OrderListTab.FILLED -> {
                        loadTrades(event.record)
                    }
                    OrderListTab.BOOK -> {
                        loadBookOrders(event.record)
                    }
                }
                refreshViews()
                showSelectedItem()
            })
    }

    /**
     * Runs setOrderType for the tab already shown, which reloads it from scratch.
     */
    private fun selectCurrentOrder() {
        setOrderType(orderType.getKey())
    }

    private fun loadWorkingOrders() {
        items.clear()

        // Working orders come from the order manager and are then passed through the same filter
        // as report orders.
        val activeOrders = ServerApi.Instance.repositoryManager.orderManager.getSortedOrders(false)
        val orders = activeOrders.filterOrders()
        items.addAll(orders)
    }

    /**
     * Strips every DetailRow and, on the filled tab, appends a totals row built from the trades
     * when one is returned; for example, three trades plus an old total become three trades plus a
     * fresh total.
     */
    private fun sortItemsByType() {
        //
        // Remove all current details rows
        items.replaceAllItems(
            items.filterNot { it is DetailRow }.toMutableList()
        )

        when (orderType) {
            OrderListTab.WORKING -> {}

            OrderListTab.FILLED -> {
                val trades = items.filterIsInstance<Trade>()
                items.addIfNotNull(prepareOrderFields.getFilledTotalInfo(trades))
            }
            OrderListTab.BOOK -> {}
        }
    }

    /**
     * Reads the row at the stored index and returns its order id; the casts expect the row type of
     * the current tab.
     */
    private fun currentItemId(): Long {
        val currentId = selectedIndexByType[orderType] ?: 0
        val currentOrder: MarketOperation

        when (orderType) {
            OrderListTab.WORKING -> {
                currentOrder = items[currentId] as Order
            }

            OrderListTab.FILLED -> {
                return (items[currentId] as Trade).orderId
            }

            OrderListTab.BOOK -> {
                currentOrder = (items[currentId] as BookOrder).order
            }
        }

        return currentOrder.orderId
    }

    /**
     * The working tab returns at once and removes nothing; the other tabs remove every row
     * carrying the id, then restoreSelection compares it with the id that was selected.
     */
    private fun removeOrderById(orderId: Long) {
        // The selected id is read before anything is removed, because afterwards the stored index
        // may point at a different row. When no element of the tab's type is at the stored
        // index, no selected id is kept.
        val saveCurrent = runCatching { currentItemId() }.getOrNull()
        when (orderType) {
            OrderListTab.WORKING -> return

            OrderListTab.FILLED -> {
                items.removeAll { (it as? Trade)?.orderId == orderId }
            }

            OrderListTab.BOOK -> {
                items.removeAll { (it as? BookOrder)?.order?.orderId == orderId }
            }
        }

        refreshViews()
        restoreSelection(null, orderId, saveCurrent)
    }

    /**
     * The new row always goes to index 0, and the view is refreshed before the posted selection
     * check.
     */
    private fun addItem(any: Any) {
        view?.hideEmptyState()

        items.insertFirst(any)

        refreshViews()

        postToView {
            val tradeAvailable = items.mapNotNull {
                it as? MarketOperation
            }

            // Exactly one MarketOperation means the list held none before this insert. In that
            // case its chart opens (on a tablet, beside the list) and row 0 is selected.
            if (tradeAvailable.size == 1) {
                if (isTablet()) router.showChart(items[0])
                view?.selectItem(0)
            }
        }
    }

    /**
     * The row is found by equality and only its index is passed on; when it is not in the list,
     * nothing changes.
     */
    private fun removeItem(any: Any) {
        items.indexOfOrNull(any)?.let {
            items.removeAt(it)

            refreshViews()
            restoreSelection(it, null, null)
        }
    }

    // Selects the first item again when the removed entry was the selected one.
    private fun restoreSelection(
        removedIndex: Int?,
        removedId: Long?,
        selectedId: Long?
    ) {
        // An empty list shows a blank order request; otherwise the first row is reselected only
        // when the removed index equals the stored one, or the removed id equals the saved id. For
        // example, with index 2 stored, removing row 2 selects row 0, while removing row 0 keeps
        // the stored index of 2.
        postToView {
            if (items.isEmpty()) {
                router.showOrderRequest(OrderRequest())
            } else {
                removedIndex?.let { index ->
                    selectedIndexByType[orderType]?.let {
                        if (index == it) {
                            showFirstItem()
                        }
                    }
                }
                removedId?.let {
                    selectedId?.let { old ->
                        if (it == old) {
                            showFirstItem()
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the tab's index to 0 and selects that row; tablets also show its chart.
     */
    private fun showFirstItem() {
        selectedIndexByType[orderType] = 0
        selectedIndexByType[orderType]?.let {
            view?.selectItem(it)
            if (isTablet()) router.showChart(items[it])
        }
    }

    /**
     * The stored index is clamped to the last row, so a stored 5 with three rows selects row 2; an
     * empty list shows a blank order request on tablets only.
     */
    private fun showSelectedItem() {
        postToView {
            if (items.isNotEmpty()) {
                selectedIndexByType[orderType]?.coerceAtMost(items.lastIndex)?.let {
                    view?.selectItem(it)
                    if (isTablet()) router.showChart(items[it])
                }
            } else if (isTablet()) {
                router.showOrderRequest(OrderRequest())
            }
        }
    }

    fun openHelp() {
        router.showHelp()
    }

    // A trade names its account by accountId where an order or position has instrumentIndex.
    private fun matchesFilter(trade: Trade): Boolean {
        // When account linking is off, every trade passes; otherwise only trades of the session
        // account pass.
        return trade.accountId == AppSettings.INSTANCE.session.account.id ||
                !AppSettings.INSTANCE.accountSettings.linkAccount
    }

    /**
     * The same rule for orders, compared through instrumentIndex.
     */
    private fun matchesFilter(operation: MarketOperation): Boolean {
        return operation.instrumentIndex == AppSettings.INSTANCE.session.account.id ||
                !AppSettings.INSTANCE.accountSettings.linkAccount
    }

    /**
     * A linear scan of items by order id, which reads each row as an Order.
     */
    private fun isAbsentId(orderId: Long): Boolean {
        for (item in items) {
            if ((item as Order).orderId == orderId) {
                return false
            }
        }
        return true
    }
}
