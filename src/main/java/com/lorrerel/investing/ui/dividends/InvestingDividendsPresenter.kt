/*
 * Drives a dividends calendar screen. It requests dividend records for a chosen period and keeps
 * the records from each PositionsEvent in allItems. It derives visibleItems by period, by the
 * dividend codes of the selected country tab, by a resolvable derivative symbol and by the chosen
 * sort column. initialize builds tabs, codes and table headers, and must run before records can
 * appear, since filtering yields nothing while dividendsData is unset. startListening registers
 * event-bus handlers and sends the first request. Each recompute subscribes quotes and depth for
 * shown symbols and releases symbols that leave the list.
 */
package com.lorrerel.investing.ui.dividends

import android.content.Context
import android.view.Gravity
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.symbolinfo.DividendField as DividendsData
import com.lorrerel.investing.customView.tableHeader.TableHeader
import com.lorrerel.investing.dialogs.DialogManager
import com.lorrerel.investing.dialogs.ListDialogBuilder
import com.lorrerel.investing.tabs.TabFilter
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.header.InvestingHeader
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ErrorCode
import com.lorrerel.profinanceapi.b.format.ProductDataType as InstrumentType
import com.lorrerel.profinanceapi.b.format.ReportKind
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.models.messages.ErrorEvent
import com.lorrerel.profinanceapi.client.events.PositionsEvent
import com.lorrerel.profinanceapi.trading.AlgorithmFilter
import com.lorrerel.profinanceapi.trading.DividendRecord
import com.lorrerel.profinanceapi.trading.OrderFilter
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.utils.Country
import com.lorrerel.utils.enums.CalendarPeriod
import com.lorrerel.utils.enums.ColumnSortDirection as SortDirection
import com.lorrerel.utils.extension.addIfNotNull
import com.lorrerel.utils.extension.getActiveInstruments
import com.lorrerel.utils.extension.insertFirst
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.utils.extension.toggleWatchList
import com.lorrerel.velocity.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.TimeUnit

class InvestingDividendsPresenter(
    private val router: InvestingRouter,
    private val context: Context,
    private val header: InvestingHeader
) : BasePresenter<DividendsView>() {
    /**
     * Rebuilt by buildTabs; an extra tab with filter id -1 for all countries goes first when at
     * least two country tabs exist.
     */
    private val tabs: MutableList<TabFilter> = mutableListOf()
    private var periods: List<CalendarPeriod> =
        listOf(CalendarPeriod.TODAY, CalendarPeriod.CURRENT_WEEK, CalendarPeriod.NEXT_30_DAYS)
    /**
     * initialize resets this to the first period on every call, reconnects included; picking a
     * period in the dialog re-requests dividends.
     */
    private var selectedPeriod: CalendarPeriod = periods.first()
    private var sortDirection = SortDirection.NONE
    private val headerColumns =
        listOf(DividendsData.FULL_SYMBOL_NAME, DividendsData.PER_SHARE, DividendsData.EX_DIV_DATE)

    /**
     * allItems holds the raw records of the last PositionsEvent; visibleItems is the filtered,
     * resolved and sorted subset shown in the list.
     */
    private val allItems = mutableListOf<DividendRecord>()
    private val visibleItems = mutableListOf<DividendRecord>()
    /**
     * Ids already requested by resolveItem, so an unknown instrument id is requested from the
     * server at most once.
     */
    private val requestedIds = mutableSetOf<Long>()
    private val disposables = CompositeDisposable()
    /**
     * -1 selects the codes of every dividend condition, matching the tab for all countries.
     */
    private var selectedFilterId = -1
    private var selectedTab: TabFilter? = null
    private var dividendTags = listOf<String>()
    /**
     * Sort column; while it is null filterSortItems returns an empty list, so nothing shows until
     * buildTableHeaders or a header tap sets it.
     */
    private var dividendsData: DividendsData? = null
    /**
     * Snapshot from getActiveInstruments, refreshed by bindSymbol, onReturn and initialize and
     * exposed through getSubscriptions.
     */
    private val subscriptions = mutableSetOf<SymbolInfo>()

    /**
     * Country ids come from the dividend groups of fundamental products, are de-duplicated, mapped
     * through Country.fromId with unknown ids dropped, and sorted by alpha3 code. For example, two
     * countries give two tabs plus the all tab, three in total, and the strip is shown; one
     * country gives one tab and a hidden strip.
     */
    private fun buildTabs() {
        tabs.clear()
        tabs.addAll(
            ServerApi.Instance.executor.dataCache.products.values.asSequence()
                .filter { fundamentalFilter(it) }
                .mapNotNull { order -> order.byGroup[ReportKind.DIVIDENDS]?.map { it.id } }
                .flatten()
                .distinct()
                .mapNotNull { Country.fromId(it) }
                .sortedBy { it.alpha3 }
                .map { TabFilter(it.alpha3, AlgorithmFilter.Id(it.id), it.flagImage) }
        )
        if (tabs.size >= 2) tabs.insertFirst(
            TabFilter(
                ResourceStrings.getString(R.string.investing_all),
                AlgorithmFilter.Id(-1),
                R.drawable.investing_ic_all
            )
        )
        // A tab chosen earlier survives a rebuild; only when none is set is the first tab picked.
        selectedTab = selectedTab ?: tabs.firstOrNull()
        selectedTab?.also { view?.showHeader(tabs, it) }
        view?.setTabsVisible(tabs.size > 1)
    }

    private fun fundamentalFilter(order: OrderFilter) = when (order.orderType) {
        InstrumentType.FUNDAMENTAL -> true
        else -> false
    }

    // A filter id of -1 collects the codes of every dividend condition
    private fun collectDividendCodes(filterId: Int): List<String> {
        val codes = mutableListOf<String>()
        // Scans the same fundamental products that buildTabs draws country ids from.
        ServerApi.Instance.executor.dataCache.products.values.filter { it.orderType == InstrumentType.FUNDAMENTAL }.forEach { order ->
            order.byGroup[ReportKind.DIVIDENDS]?.forEach { condition ->
                if (condition.id == filterId || filterId == -1) {
                    codes.addAll(condition.values)
                }
            }
        }
        return codes
    }

    fun selectTab(tab: TabFilter) {
        // Only AlgorithmFilter.Id tabs change the selection; other filter kinds are ignored. The
        // chosen condition's codes replace dividendTags and the list is recomputed from allItems.
        when (val value = tab.filter) {
            is AlgorithmFilter.Id -> {
                selectedFilterId = value.value()
                dividendTags = collectDividendCodes(selectedFilterId)
                applyFilters()
            }
            else -> {}
        }
    }

    fun bindSymbol(item: SymbolInfo?) {
        // Toggles watch-list membership when an item is given, then refreshes the snapshot and
        // redraws the current list.
        item?.toggleWatchList()
        subscriptions.clear()
        subscriptions.addAll(getActiveInstruments())
        view?.showWatchlist(visibleItems)
    }

    private fun buildTableHeaders() {
        val headers = mutableListOf<TableHeader>()
        val firstColumn = headerColumns.getOrNull(0)
        headers.addIfNotNull(firstColumn?.let { type ->
            TableHeader.create {
                setTitle(ResourceStrings.getString(type.strResId))
                setKeyResId(type.keyResId)
                setGravity(Gravity.START)
                setWeight(0.5F)
                setData(type)
            }
        })
        val lastIndex = headerColumns.size - 1
        // The first column takes half the width and the rest share the other half: with three
        // columns lastIndex is 2, takeLast(2) yields the two other columns, and each gets a weight
        // of 0.25.
        for (type in headerColumns.takeLast(lastIndex)) {
            headers.add(TableHeader.create {
                setTitle(ResourceStrings.getString(type.strResId))
                setKeyResId(type.keyResId)
                setGravity(Gravity.END)
                setWeight(0.5F / lastIndex)
                setData(type)
            })
        }

        // The last header, EX_DIV_DATE with the current columns, becomes the initial sort column.
        val sortHeader = headers.last()
        dividendsData = sortHeader.data() as DividendsData
        view?.showTable(headers, sortHeader, headerColumns)
    }

    fun openInstrument(item: DividendRecord) {
        item.symbolId?.also { router.showInstrumentInfo(it) }
    }

    /**
     * Sets the sort column and direction; data must be a DividendField or the cast throws. Only
     * the already visible items are re-sorted, allItems is not filtered again.
     */
    fun setSelectedPeriod(data: Any, direction: SortDirection) {
        sortDirection = direction
        dividendsData = data as DividendsData
        visibleItems.replaceAllItems(filterSortItems(visibleItems.toSet()).toMutableList())
        view?.showItems(visibleItems)
    }

    fun getSortDirection(): SortDirection = sortDirection

    fun getSubscriptions() = subscriptions

    override fun detachView() {
        super.detachView()
        // Clears the shared header title when the view goes away.
        header.setTitle("")
    }

    override fun onDestroyed() {
        allItems.clear()
        // Shown symbols are unsubscribed before the lists are emptied.
        visibleItems.forEach { unsubscribeDividend(it.symbol) }
        visibleItems.clear()
        super.onDestroyed()
    }

    override fun onReturn() {
        super.onReturn()
        launch {
            subscriptions.clear()
            subscriptions.addAll(getActiveInstruments())
            // applyFilters runs on Dispatchers.Main because it updates the view.
            withContext(Dispatchers.Main) { applyFilters() }
        }
    }

    /**
     * Every handler observes on the main thread, so list changes and view calls happen there. The
     * last call clears old records and sends the first dividends request.
     */
    fun startListening() {
        disposables.add(
            EventBus.listen(PositionsEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { positions ->
                    allItems.clear()
                    // The event's dividends replace the whole set rather than being merged.
                    allItems.addAll(positions.dividends)
                    applyFilters()
                }
        )
        disposables.add(
            EventBus.listen(AlertRemoveEvent::class.java).debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { applyFilters() }
        )
        disposables.add(
            EventBus.listen(ConnectionEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                handleConnectionEvent(event)
            }
        )
        disposables.add(
            EventBus.listen(ErrorEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                if (event.error().code() == ErrorCode.DIVIDENDS_REQUEST_NOT_FOUND.errorCode) {
                    view?.setEmptyVisible(true)
                    view?.setProgressVisible(false)
                }
            }
        )
        unsubscribeAllDividends()
    }

    private fun handleConnectionEvent(event: ConnectionEvent) {
        when (event.state) {
            ConnectionState.END_OF_RECONNECT -> {
                // After a reconnect, tabs, codes and headers are rebuilt and the first period's
                // dividends are requested again.
                initialize()
                unsubscribeAllDividends()
            }

            else -> {}
        }
    }

    private fun subscribeDividend(instrument: SymbolInfo?) {
        // Null does nothing; quotes and depth are subscribed with this presenter as owner.
        instrument ?: return
        ServerApi.Instance.executor.subscriptionManager.subscribeQuotes(instrument.symbolId, this, null)
        ServerApi.Instance.executor.subscriptionManager.subscribeDepth(instrument.symbolId, this, null)
    }

    // Drops the current items and requests the dividends of the selected period again
    private fun unsubscribeAllDividends() {
        visibleItems.forEach { unsubscribeDividend(it.symbol) }
        visibleItems.clear()
        allItems.clear()
        view?.showWatchlist(visibleItems)
        view?.setEmptyVisible(false)
        view?.setProgressVisible(true)
        // The range is the selected period's start to end in epoch milliseconds, sent with the
        // app's localization code.
        ServerApi.Instance.requestSender.requestDividends(
            language = AppSettings.INSTANCE.localizationCode,
            from = selectedPeriod.startDate.timeInMillis,
            to = selectedPeriod.endDate.timeInMillis
        )
    }

    private fun unsubscribeDividend(instrument: SymbolInfo?) {
        instrument ?: return
        // Releases the symbol's level and depth subscriptions held by this presenter.
        ServerApi.Instance.executor.subscriptionManager.unsubscribeLevel(instrument.symbolId, this)
        ServerApi.Instance.executor.subscriptionManager.unsubscribeDepth(instrument.symbolId, this)
    }

    /**
     * Example: if A and B were shown and the recompute yields B and C, A is unsubscribed here,
     * while C was subscribed by updateItemState during filterSortItems.
     */
    private fun applyFilters() {
        val previousItems = visibleItems.toList()
        visibleItems.clear()
        visibleItems.addAll(filterSortItems(allItems.toSet()).toMutableList())
        val keptIds = visibleItems.mapNotNull { it.symbol?.symbolId }.toSet()
        previousItems.filter { it.symbol?.symbolId !in keptIds }.forEach { unsubscribeDividend(it.symbol) }
        view?.showWatchlist(visibleItems)
        view?.setProgressVisible(false)
        view?.setEmptyVisible(visibleItems.isEmpty())
    }

    private fun filterSortItems(items: Set<DividendRecord>): List<DividendRecord> {
        // Keeps records in the period whose symbolName is among dividendTags, resolves each to
        // zero or one item, subscribes those, then sorts with the column comparator for the
        // current direction.
        val comparator = dividendsData?.getComparator(sortDirection) ?: return ArrayList()
        return items.asSequence()
            .filter { isInPeriod(it) }
            .filter { dividendTags.contains(it.symbolName) }
            .map { resolveItem(it) }
            .flatten()
            .onEach { updateItemState(it) }
            .sortedWith(comparator)
            .toList()
    }

    private fun isInPeriod(item: DividendRecord): Boolean {
        // A record with no ex-dividend date counts as dated now; both period bounds are inclusive.
        val date = item.exDivDate ?: Date()
        return selectedPeriod.startDate.time <= date && selectedPeriod.endDate.time >= date
    }

    private fun updateItemState(item: DividendRecord) {
        // Only symbols found in symbolsById can be subscribed; ids already level-1 subscribed are
        // skipped.
        val id = item.symbol?.symbolId ?: return
        val targetId = ServerApi.Instance.executor.dataCache.symbolsById[item.symbol?.symbolId] ?: return
        if (!ServerApi.Instance.executor.subscriptionManager.isLevel1Subscribed(id))
            subscribeDividend(targetId)
    }

    // Unknown ids are requested once; the item is shown only after a matching symbol is known
    private fun resolveItem(item: DividendRecord): List<DividendRecord> {
        // Records without an instrument id are dropped.
        val id = item.instrumentId?.toLong() ?: return mutableListOf()
        val symbols = ServerApi.Instance.executor.dataCache.groupedPositions[id] ?: emptySet()
        if (symbols.isEmpty() && !requestedIds.contains(id)) {
            requestedIds.add(id)
            ServerApi.Instance.executor.instrumentManager.requestInstruments(id, null, null, null)
            return emptyList()
        }

        // A record whose known symbols include no derivative is dropped; otherwise the first
        // derivative's id is written into the record itself.
        val target = symbols.firstOrNull { it.isDerivative } ?: return emptyList()
        item.setSymbolId(target.symbolId)
        return listOf(item)
    }

    fun openDividend(dividend: DividendRecord) = router.showDividendInfo(dividend)

    companion object

    fun showPeriodChooser() {
        // Opens a choice dialog over the periods, configured by choiceItems.
        DialogManager.createChoiceItem<CalendarPeriod> {
            choiceItems(it)
        }
    }

    fun stopListening() {
        // clear disposes the handlers but lets startListening register them again later.
        disposables.clear()
    }

    fun close() {
        router.back(1)
    }

    private fun choiceItems(builder: ListDialogBuilder<CalendarPeriod>) {
        builder.setSelected { selectedPeriod }
        builder.setTitles { periods.map { it.toString() } }
        builder.setItems { periods.toList() }
        builder.setOnSelect {
            selectedPeriod = it
            // The new period's text goes through showError, as in initialize.
            view?.showError(selectedPeriod.toString())
            unsubscribeAllDividends()
        }
    }

    fun initialize() {
        // Order matters: buildTabs runs before codes are collected, and buildTableHeaders sets
        // dividendsData, without which filterSortItems returns nothing.
        selectedPeriod = periods.first()
        buildTabs()
        dividendTags = collectDividendCodes(selectedFilterId)
        subscriptions.clear()
        subscriptions.addAll(getActiveInstruments())
        buildTableHeaders()
        view?.showError(selectedPeriod.toString())
    }
}
