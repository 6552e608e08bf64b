/*
 * Presents a ranked, filtered and sorted list of instruments for one ranking algorithm and keeps
 * it current. onCreate stores the algorithm, filter, limit, columns and sort, builds the table
 * headers and range choices, then fills the list. The press and update handlers each change one
 * setting and rebuild rows through prepareItems. Listeners added by subscribeEvents rebuild rows
 * on a timer once onCreate has set refreshing, rebuild after a reconnect, and prune the set of
 * symbols awaiting data. The selected range for each algorithm is kept in a companion map shared
 * by all instances, so a new presenter restores it.
 */
package com.lorrerel.investing.ui.algorithm

import android.view.Gravity
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.cells.AlgorithmItem
import com.lorrerel.core.symbolinfo.InstrumentColumn as InstrumentData
import com.lorrerel.investing.customView.tableHeader.TableHeader
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.RankingType
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.trading.AlgorithmFilter
import com.lorrerel.profinanceapi.trading.AlgorithmRange
import com.lorrerel.profinanceapi.trading.Instrument
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.utils.enums.ColumnSortDirection
import com.lorrerel.utils.extension.addIfNotNull
import com.lorrerel.utils.extension.getActiveInstruments
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class InvestingAlgorithmPresenter(private val router: InvestingRouter) :
        BasePresenter<InstrumentsView>() {

    private var algorithm: RankingType? = null
    private var filter: AlgorithmFilter? = null
    private var selectedFilter: AlgorithmRange? = null
    private var sortBy: InstrumentData? = null
    /**
     * When null, prepareItems returns an empty list, so no rows show until a direction is set.
     */
    private var sortDirection: ColumnSortDirection? = null

    /**
     * Row cap; Int.MAX_VALUE means no cap until onCreate passes a size.
     */
    private var limit = Int.MAX_VALUE
    /**
     * Symbols that were requested but are not cached yet; prepareItems drops rows for them.
     */
    private val unavailableInstruments = mutableSetOf<SymbolId>()

    /**
     * Table columns in display order; the first becomes the wide left-aligned header.
     */
    private val instruments = mutableListOf<InstrumentData>()
    /**
     * Each row is flagged by membership here; it is reloaded from getActiveInstruments before full
     * rebuilds.
     */
    private val watchlist = mutableSetOf<SymbolInfo>()
    /**
     * Ranges offered for the current algorithm and filter; reloadFilteredItems replaces its
     * contents.
     */
    private var filters: MutableList<AlgorithmRange> = mutableListOf()
    /**
     * Set after the first load in onCreate; until then the timer does nothing, and range or filter
     * changes update only the loading state, not the rows.
     */
    private var refreshing = false
    /**
     * clear, not dispose, is used on this container, so subscribeEvents can add to it again after
     * clearSubscriptions.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()


    companion object {
        // Keyed by algorithm and shared across instances; setSelectedFilter writes to it and
        // reloadFilteredItems reads it to restore the last choice.
        private val filtersByAlgorithm = mutableMapOf<RankingType?, AlgorithmRange?>()
        fun getFiltersByAlgorithm(): MutableMap<RankingType?, AlgorithmRange?> {
            return filtersByAlgorithm
        }
    }

    // Requests symbols that are not cached yet; such symbols are left out until they arrive
    private fun requestQuoteIfMissing(symbolId: SymbolId): Boolean {
        if (ServerApi.Instance.executor.clientType.symbols[symbolId] == null
                && !unavailableInstruments.contains(symbolId)) {
            // The symbol is marked before it is requested, so each missing symbol is requested
            // only once until the set is cleared (on reconnect, on detach, or when it is
            // found cached here or by the alert-remove handler).
            unavailableInstruments.add(symbolId)
            ServerApi.Instance.instrumentManager
                    .requestSymbols(symbolId.id)
        } else if (ServerApi.Instance.executor.clientType.symbols[symbolId] != null) {
            unavailableInstruments.remove(symbolId)
        }
        // A marked symbol is unmarked as soon as it is cached, so it is shown again.
        return !unavailableInstruments.contains(symbolId)
    }

    /**
     * Runs on the main dispatcher. Takes quotes for the algorithm, the filter and the range (with
     * defaults when these are null), keeps only cached symbols, sorts, caps at limit, and wraps
     * each quote with its watchlist flag. Returns an empty list when sortDirection or algorithm is
     * unset.
     */
    private suspend fun prepareItems(): List<AlgorithmItem> {
        return withContext(Dispatchers.Main) {
            val sortBy = sortBy
            val sortDirection = sortDirection ?: return@withContext mutableListOf<AlgorithmItem>()
            // Example: a null sortBy gives a null comparator, so the algorithm's defaultComparator
            // orders the rows.
            val comparator = sortBy?.getComparator(sortDirection)
            val algorithm =
                    algorithm ?: return@withContext mutableListOf<AlgorithmItem>()
            return@withContext ServerApi.Instance.quoteService.getQuotes(algorithm,
                    filter ?: AlgorithmFilter.DefaultAlgorithmFilter(), selectedFilter ?: AlgorithmRange.All())
                    .asSequence()
                    .filter {
                        // This may send a symbol request. It runs for every quote, because
                        // sortedWith consumes the whole sequence before take applies the cap.
                        requestQuoteIfMissing(it.symbolId)
                    }.sortedWith(comparator ?: algorithm.defaultComparator)
                    .take(limit)
                    .map { AlgorithmItem(algorithm, it as Instrument, watchlist.contains(it.symbolInfo)) }
                    .toList()
        }
    }

    /**
     * Pushes freshly built rows to the view; an empty result switches the loading state on.
     * firstLoading is passed through unchanged and is null by default.
     */
    private suspend fun createItems(animated: Boolean, firstLoading: Boolean? = null) {
        withContext(Dispatchers.Main) {
            val items = prepareItems()
            withContext(Dispatchers.Main) {
                view?.setLoading(items.isEmpty())
                view?.showInstrumentsAnimated(items, animated, firstLoading)
            }
        }
    }

    /**
     * Only the end of a reconnect matters here: pending marks are dropped, so each missing symbol
     * can be requested again during the rebuild that follows.
     */
    private fun processSessionEvents(it: ConnectionEvent) = launch {
        if (it.state == ConnectionState.END_OF_RECONNECT) {
            unavailableInstruments.clear()
            createItems(false, true)
        }
    }

    /**
     * Builds one header per column. The first column takes half the width and the rest share the
     * other half; with 3 columns the first weighs 0.5 and the other two weigh 0.25 each.
     */
    private fun showTableHeaders() {
        val allHeaders = mutableListOf<TableHeader>()
        addIfNotNull(allHeaders, instruments.getOrNull(0)?.let {
            TableHeader.create {
                setTitle(ResourceStrings.instance.getString(it.strResId))
                setKeyResId(it.keyResId)
                setGravity(Gravity.START)
                setWeight(0.50f)
                setColumn(it)
            }
        })


        instruments.takeLast(instruments.size - 1)
                .mapTo(allHeaders) { column ->
                    TableHeader.create {
                        setTitle(ResourceStrings.instance.getString(column.strResId))
                        setKeyResId(column.keyResId)
                        setGravity(Gravity.END)
                        setWeight(0.5f / (instruments.size - 1))
                        setColumn(column)
                    }
                }

        // Matched by identity with sortBy, so a header is highlighted only when sortBy is one of
        // the objects held in instruments; otherwise null is passed.
        val tableHeaderSorted = allHeaders.firstOrNull { (it.column as InstrumentData) === sortBy }

        view?.showTableHeaders(allHeaders, tableHeaderSorted)

    }

    /**
     * Reloads the available ranges, restores the range last chosen for this algorithm or falls
     * back to the first one, and shows the range selector. When every range is All, an empty
     * selector is shown.
     */
    private fun reloadFilteredItems(algorithm: RankingType?, filter: AlgorithmFilter?) {
        if (algorithm == null)
            return
        filters.clear()
        filters.addAll(
                ServerApi.Instance.quoteService.getRanges(algorithm, filter))
        val selectedFilter = filtersByAlgorithm[algorithm]
        // setSelectedFilter writes back to the shared map, so the fallback becomes the remembered
        // choice.
        setSelectedFilter(selectedFilter ?: filters.first())

        val onlyAllRanges = filters.all { it is AlgorithmRange.All }
        if (onlyAllRanges) {
            view?.showSymbols(emptyList(), this.selectedFilter)
        } else
            view?.showSymbols(filters, this.selectedFilter)
    }

    /**
     * Every setting comes from the arguments except sortBy and sortDirection. Those keep any value
     * already set, for example by pressSortList, and take the arguments only when null.
     */
    fun onCreate(algorithm: RankingType?,
                 data: Array<InstrumentData>,
                 size: Int, filter: AlgorithmFilter, sortBy: InstrumentData,
                 sortDirection: ColumnSortDirection, isRefreshing: Boolean) = launch(Dispatchers.Main) {
        instruments.clear()
        instruments.addAll(data)
        setAlgorithm(algorithm)
        setFilter(filter)
        setLimit(size)
        this@InvestingAlgorithmPresenter.sortBy = this@InvestingAlgorithmPresenter.sortBy ?: sortBy
        this@InvestingAlgorithmPresenter.sortDirection = this@InvestingAlgorithmPresenter.sortDirection
                ?: sortDirection

        // With no algorithm, only the settings are stored; no headers, ranges or rows are shown,
        // and refreshing stays false.
        algorithm ?: return@launch
        showTableHeaders()
        reloadFilteredItems(algorithm, filter)
        withContext(Dispatchers.Main) {
            watchlist.clear()
            watchlist.addAll(getActiveInstruments())
            // Animates only when isRefreshing is false.
            createItems(!isRefreshing)
            // Set after the first rebuild; this enables the timer and the row redraws in
            // pressTimeRange and updateFilter.
            refreshing = true
        }
    }

    /**
     * The argument is not read: the whole watchlist is reloaded and rows are redrawn without
     * animation, leaving the loading state as it is.
     */
    fun pressActionWatchlist(instrument: SymbolInfo?) = launch {
        watchlist.clear()
        watchlist.addAll(getActiveInstruments())
        val items = prepareItems()
        withContext(Dispatchers.Main) {
            view?.showInstrumentsAnimated(items, false, null)
        }
    }

    fun pressTimeRange(range: Any?) = launch {
        // A value that is not an AlgorithmRange becomes null, which prepareItems treats as All.
        val range = range as? AlgorithmRange
        setSelectedFilter(range)
        val instruments = prepareItems()
        withContext(Dispatchers.Main) {
            if (refreshing)
                this@InvestingAlgorithmPresenter.view?.showInstrumentsAnimated(instruments, false, true)
            this@InvestingAlgorithmPresenter.view?.setLoading(instruments.isEmpty())
        }
    }

    fun pressSortList(tag: Any, direction: ColumnSortDirection) = launch {
        setSortDirection(direction)
        // The direction is stored before the column, and tag is cast to InstrumentData.
        setSortBy(tag as InstrumentData)
        val items = prepareItems()
        withContext(Dispatchers.Main) {
            view?.setLoading(items.isEmpty())
            // Redraws with showInstruments rather than the animated variant.
            view?.showInstruments(items)
        }
    }

    fun setLimit(limit: Int) {
        this.limit = limit
    }

    fun setSortBy(sortBy: InstrumentData?) {
        this.sortBy = sortBy
    }

    fun setAlgorithm(algorithm: RankingType?) {
        this.algorithm = algorithm
    }

    fun openInstrument(item: Instrument) {
        router.showInstrumentInfo(item.symbolId)
    }

    fun setFilter(filter: AlgorithmFilter?) {
        this.filter = filter
    }

    fun setSelectedFilter(selectedFilter: AlgorithmRange?) {
        this.selectedFilter = selectedFilter
        // Stored under the current algorithm, so setAlgorithm must run first for the choice to be
        // remembered under the right key.
        filtersByAlgorithm[algorithm] = this.selectedFilter
    }

    fun setSortDirection(sortDirection: ColumnSortDirection?) {
        this.sortDirection = sortDirection
    }


    fun getInstruments() = this.instruments


    /**
     * Stores the filter, reloads ranges for it, then rebuilds rows. Rows redraw only after the
     * first load, while the loading state always updates.
     */
    fun updateFilter(filter: AlgorithmFilter) = launch {
        setFilter(filter)
        withContext(Dispatchers.Main) {
            reloadFilteredItems(algorithm, filter)
        }
        val items = prepareItems()
        withContext(Dispatchers.Main) {
            if (refreshing)
                view?.showInstrumentsAnimated(items, false, true)
            view?.setLoading(items.isEmpty())
        }
    }


    fun getAlgorithm(): RankingType? {
        return algorithm
    }

    fun getFilter(): AlgorithmFilter? {
        return filter
    }

    /**
     * Dropping the pending marks lets missing symbols be requested again after the view is
     * reattached.
     */
    override fun detachView() {
        unavailableInstruments.clear()
        super.detachView()
    }

    fun getWatchlist(): Set<SymbolInfo> {
        return this.watchlist
    }

    fun getSelectedFilter(): AlgorithmRange? {
        return selectedFilter
    }

    fun getSortDirection(): ColumnSortDirection? {
        return sortDirection
    }

    fun getSortBy(): InstrumentData? {
        return sortBy
    }

    /**
     * Reloads ranges and the watchlist, then rebuilds rows without animation and with firstLoading
     * set to true.
     */
    override fun onReturn() {
        super.onReturn()
        algorithm?.let {
            reloadFilteredItems(it, filter)
        }
        launch {
            watchlist.clear()
            watchlist.addAll(getActiveInstruments())
            createItems(false, true)
        }


    }

    /**
     * Stops the listeners and the timer, then unsubscribes this presenter from each list of the
     * current algorithm's type; a null algorithm passes a null type to the lookup.
     */
    fun clearSubscriptions() {
        subscriptions.clear()

        val algorithmTypeset = ServerApi.Instance
                .quoteService.getAlgorithms(algorithm?.getAlgorithmType())

        algorithmTypeset.forEach {
            ServerApi.Instance
                    .quoteService.unsubscribe(this, it.id)
        }
    }


    fun subscribeEvents() {
        subscriptions.add(
                EventBus.listen(AlertRemoveEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Unmarks symbols that are now cached, so their rows appear on the
                            // next rebuild.
                            val instruments = unavailableInstruments.iterator()
                            while (instruments.hasNext()) {
                                val next = instruments.next()
                                if (ServerApi.Instance
                                                .executor.clientType.symbols[next] != null) {
                                    instruments.remove()
                                }
                            }
                        })
        // Rebuilds the list every 500 ms once the first load has finished
        subscriptions.add(
                Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            processQuote1Event()
                        })

        subscriptions.add(EventBus
                .listen(ConnectionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { processSessionEvents(it) })

        // the lists of the algorithm's type, as clearSubscriptions leaves them: their instruments' quotes stream meanwhile
        ServerApi.Instance.quoteService.getAlgorithms(algorithm?.getAlgorithmType()).forEach {
            // Pairs with the unsubscribe loop in clearSubscriptions, which uses the same type
            // lookup.
            ServerApi.Instance.quoteService.subscribe(this, it.id)
        }

    }

    fun getLimit(): Int {
        return limit
    }

    /**
     * Timer handler; it does nothing until onCreate has finished its first load.
     */
    private fun processQuote1Event() = launch {
        if (refreshing)
            createItems(false)
    }
}
