/*
 * Presents IPO offers on a listing screen. It requests offers for the current tab's calendar
 * period, receives them as an IpoListEvent, and narrows, expands and sorts them into the list
 * handed to a ListingView. allIpos holds the raw offers and visibleIpos the derived rows, and
 * these are recomputed whenever the filter, sort column, period or data change. Each tab keeps its
 * own selected period, and switching tabs rebuilds headers, resets sorting and sends a new
 * request. subscribeEvents must run to start listening and send the first request; visible rows
 * with symbols hold quote subscriptions that reset and detach release.
 */
package com.lorrerel.investing.ui.ipo

import android.content.Context
import android.view.Gravity
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.symbolinfo.IpoColumn as IPOData
import com.lorrerel.investing.customView.tableHeader.TableHeader
import com.lorrerel.investing.dialogs.DialogManager
import com.lorrerel.investing.tabs.TabFilter
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.header.InvestingHeader
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi.Instance as ServerApi
import com.lorrerel.profinanceapi.trading.AlgorithmFilter
import com.lorrerel.profinanceapi.trading.IpoOffer as IpoInfo
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.b.format.ErrorCode
import com.lorrerel.profinanceapi.b.format.ProductDataType as InstrumentType
import com.lorrerel.profinanceapi.b.format.ReportKind
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.models.messages.ErrorEvent
import com.lorrerel.profinanceapi.model.events.IpoListEvent
import com.lorrerel.utils.Country
import com.lorrerel.utils.enums.CalendarPeriod
import com.lorrerel.utils.enums.ColumnSortDirection as SortDirection
import com.lorrerel.utils.extension.DatePattern
import com.lorrerel.utils.extension.addIfNotNull
import com.lorrerel.utils.extension.formatDate
import com.lorrerel.utils.extension.getActiveInstruments
import com.lorrerel.utils.extension.insertFirst
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.utils.extension.toggleWatchList
import com.lorrerel.velocity.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InvestingIPOPresenter(private val router: InvestingRouter, private val context: Context,  private val header: InvestingHeader) : BasePresenter<ListingView>() {

    private val disposables = CompositeDisposable()
    /**
     * Raw offers from the latest IpoListEvent, replaced wholesale on each event and emptied on
     * reset and detach.
     */
    private val allIpos = arrayListOf<IpoInfo>()
    /**
     * Rows currently shown, derived from allIpos; entries may be copies with fractional ids made
     * by expandIpoItem.
     */
    private val visibleIpos = arrayListOf<IpoInfo>()
    /**
     * Reloaded from getActiveInstruments in handleSymbolUpdate, refreshTabFilters and onReturn,
     * and exposed through getSubscribedDetails.
     */
    private val subscribedDetails = mutableSetOf<SymbolInfo>()
    private val tabFilters = arrayListOf<TabFilter>()
    // Instrument ids whose symbols have already been requested from the server
    private val requestedInstrumentIds = mutableSetOf<Int>()
    /**
     * While null, sortAndFilterIpos returns an empty list, so nothing is shown until
     * buildTableHeaders assigns the last column.
     */
    private var sortColumn: IPOData? = null
    private var sortDirection = SortDirection.NONE
    private var selectedFilter: TabFilter? = null
    /**
     * Exchange values an offer must match to be shown; an empty list hides every offer.
     */
    private var filterKeys = emptyList<String>()

    /**
     * Gathers the values of IPO groups from every FUNDAMENTAL product in the data cache. A group
     * matches when its id equals orderId, and -1 matches every group, as used by the "all" filter.
     * Duplicates are kept. Example: groups 5 → [A, B] and 9 → [C] give [A, B] for 5 and [A, B, C]
     * for -1.
     */
    private fun collectIpoIds(orderId: Int): List<String> {
        val res = arrayListOf<String>()
        ServerApi.executor.dataCache.products.values.filter {
                it.orderType == InstrumentType.FUNDAMENTAL
            }.forEach {
                it.byGroup[ReportKind.IPO]?.forEach {
                    if (it.id == orderId || orderId == -1) {
                        res.addAll(it.values)
                    }
                }
            }
        return res
    }

    /**
     * Keeps offers whose listing date lies in the current period inclusive and whose exchange is
     * in filterKeys. It then expands each offer into per-instrument rows, subscribes row details
     * as a side effect and sorts with the column's comparator. It returns empty when no sort
     * column is set.
     */
    private fun sortAndFilterIpos(ipos: Set<IpoInfo>): List<IpoInfo> {
        val comparator = sortColumn?.getComparator(sortDirection) ?: return arrayListOf()
        return ipos
            .asSequence()
            .filter {
                // An undated offer counts as listing now, so it shows only when the period covers
                // the present moment.
                val date = it.listingDate ?: Date()
                currentPeriod().startDate.time <= date && currentPeriod().endDate.time >= date
            }
            .filter {
                filterKeys.contains(it.exchange)
            }
            .map {
                expandIpoItem(it)
            }
            .flatten()
            .onEach {
                refreshDetailOf(it)
            }
            .sortedWith(comparator)
            .toList()
    }

    /**
     * Offers without an instrumentId pass through unchanged. When the cache has no instruments for
     * the id, they are requested once and the offer is left out of this pass. It appears on a
     * later refresh once the cache is filled. An id that was already requested and is still
     * uncached also yields nothing, through the empty map below. Otherwise each instrument gets
     * its own copy carrying that instrument's symbolId.
     */
    private fun expandIpoItem(ipo: IpoInfo): List<IpoInfo> {
        val instrumentId = ipo.instrumentId ?: return listOf(ipo)
        val instruments = ServerApi.executor.symbolCache.groupedPositions[instrumentId.toLong()] ?: emptySet()
        if (instruments.isEmpty() && !requestedInstrumentIds.contains(instrumentId)) {
            requestedInstrumentIds.add(instrumentId)
            ServerApi.executor.instrumentManager.requestInstruments(instrumentId.toLong(), null, null, null)
            return emptyList()
        }

        // A tiny growing offset keeps the copies of one IPO apart in sorting
        var offset = 0.0
        return instruments.map {
            // Example: offer id 7.0 with two instruments gives copies with ids 7.00000001 and
            // 7.00000002.
            offset += 1E-8
            val copy = ipo.copy(ipo.id + offset)
            copy.symbolId = it.symbolId
            copy
        }
    }

    /**
     * Rebuilds the rows from allIpos. The set conversion drops offers that are equal to each
     * other. The method ends the progress state and shows the error view when no row is left.
     */
    private fun refreshFilteredIpos() {
        visibleIpos.clear()
        visibleIpos.addAll(sortAndFilterIpos(allIpos.toSet()).toMutableList())
        view?.showItems(visibleIpos)
        view?.showProgress(false)
        view?.setErrorVisible(visibleIpos.isEmpty())
    }

    /**
     * Releases the detail subscriptions of the current rows before clearing them. It shows
     * progress until an IpoListEvent or an IPO_REQUEST_NOT_FOUND error arrives, and requests the
     * current period's start-to-end range in milliseconds.
     */
    private fun resetAndRequestIpos() {
        visibleIpos.forEach { unsubscribeDetail(it) }
        visibleIpos.clear()
        allIpos.clear()
        view?.showItems(visibleIpos)
        view?.setErrorVisible(false)
        view?.showProgress(true)
        ServerApi.requestSender.sendIpoRequest(
            languageCode = AppSettings.INSTANCE.localizationCode,
            fromTime = currentPeriod().startDate.timeInMillis,
            toTime = currentPeriod().endDate.timeInMillis
        )
    }

    /**
     * Each tab starts on the last of its calendar periods; applyPeriod overwrites only the current
     * tab's entry.
     */
    private val periodsByTab: MutableMap<ListingTab, CalendarPeriod> = ListingTab.values().associate { it to it.calendarPeriods.last() }.toMutableMap()

    /**
     * The first column takes half the width aligned to start, and the other columns share the
     * remaining half equally. Example: three columns give weights 0.5, 0.25 and 0.25. The last
     * header becomes the sort column, so the tab's column data must not be empty.
     */
    private fun buildTableHeaders() {
        val tableHeaders = arrayListOf<TableHeader>()
        val firstColumn = currentTab.data.getOrNull(0)
        tableHeaders.addIfNotNull(firstColumn?.let { column ->
            TableHeader.create {
                setName(ResourceStrings.getString(column.strResId))
                setKey(column.keyResId)
                setGravity(Gravity.START)
                setWeight(0.5f)
                setColumn(column)
            }
        })
        val otherCount = currentTab.data.size - 1
        for (column in currentTab.data.takeLast(otherCount)) {
            tableHeaders.add(TableHeader.create {
                setName(ResourceStrings.getString(column.strResId))
                setKey(column.keyResId)
                setGravity(Gravity.END)
                setWeight(0.5f / otherCount)
                setColumn(column)
            })
        }
        val lastHeader = tableHeaders.last()
        sortColumn = lastHeader.column as IPOData
        view?.showTableHeaders(tableHeaders, lastHeader, currentTab.data)
    }

    private fun currentPeriod(): CalendarPeriod {
        return periodsByTab[currentTab] ?: currentTab.calendarPeriods.last()
    }

    /**
     * Differs from showListedView only in disabling the button. It resets the direction to NONE,
     * and buildTableHeaders then reassigns sortColumn to the last column.
     */
    private fun showUpcomingView() {
        sortDirection = SortDirection.NONE
        sortColumn = null
        view?.showError(currentPeriod().toString())
        buildTableHeaders()
        view?.setButtonEnabled(false)
    }

    private fun showListedView() {
        sortDirection = SortDirection.NONE
        sortColumn = null
        view?.showError(currentPeriod().toString())
        buildTableHeaders()
        view?.setButtonEnabled(true)
    }

    /**
     * Reset to UPCOMING on every attachView.
     */
    private var currentTab: ListingTab = ListingTab.UPCOMING

    /**
     * Reselecting the same filter is ignored. Filters that are not AlgorithmFilter.Id map to -1,
     * which matches every IPO group.
     */
    fun selectTabFilter(tabFilter: TabFilter) {
        if (tabFilter.filter == selectedFilter?.filter) return
        selectedFilter = tabFilter
        filterKeys = collectIpoIds((tabFilter.filter as? AlgorithmFilter.Id)?.id ?: -1)
        refreshFilteredIpos()
    }

    override fun attachView(view: ListingView) {
        super.attachView(view)
        currentTab = ListingTab.UPCOMING
    }

    /**
     * Rows without a listed symbol open an info dialog; on the UPCOMING tab the dialog also
     * includes the lowercased listing date. Rows with a symbol open the instrument screen.
     */
    fun onIpoClicked(item: IpoInfo) {
        if (item.symbol == null) {
            if (currentTab == ListingTab.UPCOMING) {
                DialogManager.createAlert {
                    it.setTitle { item.symbolName ?: "" }
                    it.appendMessage {
                        String.format(ResourceStrings.getString(R.string.investing_ipo_upcoming_message), item.companyName ?: "", item.exchange, item.listingDate?.formatDate(DatePattern.ddMMyyyy)?.lowercase() ?: "")
                    }
                }
            } else {
                DialogManager.createAlert {
                    it.setTitle { item.symbolName ?: "" }
                    it.appendMessage {
                        String.format(ResourceStrings.getString(R.string.investing_ipo_listing_message), item.companyName ?: "", item.exchange)
                    }
                }
            }
        } else {
            item.symbol?.symbolId?.let { router.showInstrumentInfo(it) }
        }
    }

    /**
     * Toggles the symbol's watch-list state, then reloads active instruments and redraws the
     * current rows.
     */
    fun handleSymbolUpdate(info: SymbolInfo?) {
        info?.toggleWatchList()
        subscribedDetails.clear()
        subscribedDetails.addAll(getActiveInstruments())
        view?.showItems(visibleIpos)
    }

    fun getSubscribedDetails() = subscribedDetails

    fun openIpoDetails(ipoInfo: IpoInfo) {
        router.showIpoInfo(ipoInfo, currentTab)
    }

    fun getSortDirection() = sortDirection

    /**
     * The tag must be an IPOData column, or the cast throws.
     */
    fun applyStoredFilter(tag: Any, direction: SortDirection) {
        sortDirection = direction
        sortColumn = tag as IPOData
        // The full loaded list is filtered, expanded and sorted again with the new column.
        visibleIpos.replaceAllItems(sortAndFilterIpos(allIpos.toSet()).toMutableList())
        view?.showUpdatedItems(visibleIpos)
    }

    /**
     * Builds one filter per distinct IPO group id that Country.fromId recognises, ordered by
     * alpha3 code. An "all" entry with id -1 is put first only when there are at least two
     * countries. Example: one country gives a single filter, and the list is hidden because
     * visibility needs more than one.
     */
    private fun loadTabFilters() {
        val filters = ServerApi.executor.dataCache.products.values
            .asSequence()
            .filter { it.orderType == InstrumentType.FUNDAMENTAL }
            .mapNotNull { report -> report.byGroup[ReportKind.IPO]?.map { it.id } }
            .flatten()
            .distinct()
            .mapNotNull { Country.fromId(it) }
            .sortedBy { it.alpha3 }
            .map { TabFilter(it.alpha3, AlgorithmFilter.Id(it.id), it.flagImage) }
        tabFilters.clear()
        tabFilters.addAll(filters)
        if (tabFilters.size >= 2) {
            tabFilters.insertFirst(TabFilter(ResourceStrings.getString(R.string.investing_all), AlgorithmFilter.Id(-1), R.drawable.investing_ic_all))
        }
        // A previous selection is kept as is, without checking it against the new list; otherwise
        // the first filter is chosen.
        selectedFilter = (selectedFilter ?: tabFilters.firstOrNull())?.also {
            view?.showSortOptions(tabFilters, it)
        }
        view?.setListVisible(tabFilters.size > 1)
    }

    /**
     * Filters load before filterKeys is computed so that a first selection exists. This method
     * rebuilds headers but sends no IPO request.
     */
    fun refreshTabFilters() {
        view?.showTab(currentTab)
        loadTabFilters()
        filterKeys = collectIpoIds((selectedFilter?.filter as? AlgorithmFilter.Id)?.id ?: -1)
        subscribedDetails.clear()
        subscribedDetails.addAll(getActiveInstruments())
        when (currentTab) {
            ListingTab.UPCOMING -> showUpcomingView()
            ListingTab.LISTED -> showListedView()
        }
    }

    /**
     * Active instruments reload in the coroutine, and the rows are recomputed on the main thread
     * because the step calls the view.
     */
    override fun onReturn() {
        super.onReturn()
        launch {
            getSubscribedDetails().clear()
            getSubscribedDetails().addAll(getActiveInstruments())
            withContext(Dispatchers.Main) {
                refreshFilteredIpos()
            }
        }
    }

    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * The tab is set first so that the headers, the period and the request all come from the new
     * tab.
     */
    fun switchToUpcoming() {
        currentTab = ListingTab.UPCOMING
        buildTableHeaders()
        showUpcomingView()
        resetAndRequestIpos()
    }

    fun switchToListed() {
        currentTab = ListingTab.LISTED
        buildTableHeaders()
        showListedView()
        resetAndRequestIpos()
    }

    /**
     * A choice stores the period for the current tab only, then clears the rows and requests
     * offers for it.
     */
    fun showPeriodChoices() {
        DialogManager.createChoiceItem<CalendarPeriod> {
            it.setSelected { currentPeriod() }
            it.setTitles { currentTab.calendarPeriods.map { it.toString() } }
            it.setItems { currentTab.calendarPeriods.toList() }
            it.setOnSelect {
                applyPeriod(it)
                view?.showError(currentPeriod().toString())
                resetAndRequestIpos()
            }
        }
    }

    /**
     * Each listener is held in disposables until clearDisposables runs. The first request goes out
     * after all listeners are attached.
     */
    fun subscribeEvents() {
        with(disposables) {
            add(EventBus.listen(IpoListEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    allIpos.clear()
                    allIpos.addAll(event.offers)
                    refreshFilteredIpos()
                })

            // Bursts of alert removals within 500 ms collapse into a single refresh.
            add(EventBus.listen(AlertRemoveEvent::class.java)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshFilteredIpos()
                })

            // Every 500 ms the current rows are handed to the view again on the main thread.
            add(Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.appendItems(visibleIpos)
                })

            add(EventBus.listen(ConnectionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> handleConnectionEvent(event) })

            add(EventBus.listen(ErrorEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only a not-found IPO request ends the progress state; other errors are
                    // ignored here.
                    if (it.error.code == ErrorCode.IPO_REQUEST_NOT_FOUND.errorCode) {
                        view?.setErrorVisible(true)
                        view?.showProgress(false)
                    }
                })
        }

        resetAndRequestIpos()
    }

    /**
     * Subscriptions are released while the rows are still known, before the lists are cleared.
     */
    override fun detachView() {
        allIpos.clear()
        visibleIpos.forEach { unsubscribeDetail(it) }
        visibleIpos.clear()
        super.detachView()
    }

    private fun unsubscribeDetail(ipo: IpoInfo) {
        // The same symbol refreshDetailOf subscribed: the listed one, else the IPO's.
        val info = ServerApi.executor.symbolCache.symbolsById[ipo.symbol?.symbolId ?: ipo.symbolId] ?: return
        ServerApi.executor.subscriptions.unsubscribeLevel(info.symbolId, this)
        ServerApi.executor.subscriptions.unsubscribeLevel3(info.symbolId, this)
    }

    override fun onStop() {
        super.onStop()
        header.setTitle("")
    }

    fun navigateBack() {
        router.back(1)
    }

    /**
     * Only the end of a reconnect acts: filters reload and offers are requested again; other
     * states do nothing.
     */
    private fun handleConnectionEvent(event: ConnectionEvent) {
        when (event.state) {
            ConnectionState.END_OF_RECONNECT -> {
                refreshTabFilters()
                resetAndRequestIpos()
            }
            else -> {
            }
        }
    }

    private fun applyPeriod(period: CalendarPeriod) {
        periodsByTab[currentTab] = period
    }

    /**
     * Prefers the listed symbol's id over the offer's own and returns when neither is set. It
     * subscribes only for symbols present in the cache whose level 1 is not already reported as
     * subscribed, so repeated refreshes do not subscribe again.
     */
    private fun refreshDetailOf(ipo: IpoInfo) {
        val symbolId = ipo.symbol?.symbolId ?: ipo.symbolId ?: return
        val info = ServerApi.executor.symbolCache.symbolsById[ipo.symbol?.symbolId ?: ipo.symbolId]
        if (info != null && !ServerApi.executor.subscriptions.isLevel1Subscribed(symbolId)) {
            subscribeToDetail(info)
        }
    }

    /**
     * Subscribes quotes and level 3 with this presenter as owner; unsubscribeDetail releases them
     * through unsubscribeLevel and unsubscribeLevel3.
     */
    private fun subscribeToDetail(info: SymbolInfo?) {
        if (info == null) return
        ServerApi.executor.subscriptions.subscribeQuotes(info.symbolId, this, null)
        ServerApi.executor.subscriptions.subscribeLevel3(info.symbolId, this, null)
    }

    companion object

}
