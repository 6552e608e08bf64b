/*
 * Presents the user's watchlist by keeping a local symbols list in step with the executor's server
 * watchlist and holding quote and level-3 subscriptions for each entry. onStart sets the header
 * title and calls onCreate, which compares local and server ids, changes subscriptions for the
 * difference, replaces the list, sorts it and shows it. bindStreams adds a half-second repaint
 * timer, a reconnect handler that reruns onCreate, and list-size updates, all kept in one
 * CompositeDisposable that clearSubscriptions empties. attachView builds the column headers, and
 * the last header becomes the sort key used by sortWatchlist. detachView unsubscribes every symbol
 * and empties the list.
 */
package com.lorrerel.investing.ui.watchlist

import android.view.Gravity
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.symbolinfo.SymbolCellFactory
import com.lorrerel.core.symbolinfo.SymbolColumn as WatchlistData
import com.lorrerel.investing.customView.tableHeader.TableHeader
import com.lorrerel.investing.dialogs.InvestingDialogs as DialogManager
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.header.InvestingHeader
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.data.events.ListSizeEvent
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.enums.ColumnSortDirection as SortDirection
import com.lorrerel.utils.extension.addIfNotNull
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.velocity.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InvestingWatchlistPresenter(
    val router: InvestingRouter,
    val watchlistInfoMaker: SymbolCellFactory,
    private val presenterHeader: InvestingHeader
) : BasePresenter<WatchlistView>() {

    /**
     * Shared by the repaint timer, sorting, removal and onCreate. sortWatchlist and pressRemove
     * change it on the main dispatcher.
     */
    val symbols = mutableListOf<SymbolInfo>()
    var sortDirection: SortDirection = SortDirection.DOWN
    /**
     * Default only: buildTableHeaders replaces it with the rightmost visible column, and
     * pressSortList replaces it again.
     */
    private var sortKey: WatchlistData = WatchlistData.FULL_SYMBOL_NAME
    /**
     * Holds only the streams from bindStreams. clear() disposes them but leaves the container
     * usable, so bindStreams can run again after clearSubscriptions.
     */
    private val subscriptions = CompositeDisposable()

    override fun attachView(view: WatchlistView) {
        super.attachView(view)
        // Runs after super.attachView so the view is set when setSortHeaders is called at the end.
        buildTableHeaders()
    }

    fun addSymbol(symbolID: SymbolId) {
        // An id missing from the cache does nothing. Only the server watchlist is updated here,
        // and the local symbols list is left as it is.
        ServerApi.Instance.getExecutor().cache.symbols[symbolID]?.let { symbol ->
            val currentSymbols = ServerApi.Instance.getExecutor().watchlist.symbols.toMutableList()
            currentSymbols.add(symbol)
            // distinct keeps an existing entry from being doubled, for example [A, B] plus B is
            // sent as [A, B].
            ServerApi.Instance.getExecutor().watchlist.updateSymbols(currentSymbols.distinct())
        }
    }

    fun removeSymbol(symbolID: SymbolId) {
        ServerApi.Instance.getExecutor().cache.symbols[symbolID]?.let { symbol ->
            val currentSymbols = ServerApi.Instance.getExecutor().watchlist.symbols.toMutableList()
            // remove drops the first equal entry, and distinct collapses any further copies.
            currentSymbols.remove(symbol)
            ServerApi.Instance.getExecutor().watchlist.updateSymbols(currentSymbols.distinct())
        }
    }

    fun onSymbolEvent(symbol: SymbolInfo) {
        router.showInstrumentInfo(symbol.symbolId)
    }

    fun onSymbolClick(symbol: SymbolInfo) {
        // One order item opens the options master directly, several open a choice dialog, and an
        // empty list does nothing.
        if (symbol.instrument.orderItems.size == 1) {
            router.showOptionsMaster(symbol.instrument.orderItems[0].value, symbol)
        } else if (symbol.instrument.orderItems.size > 1) {
            DialogManager.createChoiceItem {
                itemsValue { symbol.instrument.orderItems }
                itemsTitle { symbol.instrument.orderItems.map { it.title } }
                setOnSelect {
                    router.showOptionsMaster(it.value, symbol)
                }
            }
        }
    }

    override fun detachView() {
        super.detachView()
        // Unsubscribes before clearing, because the subscriptions are keyed on this presenter and
        // the list is the only record of them.
        symbols.forEach { unsubscribe(it) }
        symbols.clear()
    }

    fun updateView() {
        view?.let { view ->
            val symbolIds = symbols.map { it.symbolId }
            // With no account or no limits, the limit is treated as unbounded.
            val listSize = ServerApi.Instance.getExecutor().cache.account?.limits?.maxWatchlistSize ?: Int.MAX_VALUE
            view.openLookup(symbolIds, listSize, false)
        }
    }

    fun clearSubscriptions() {
        subscriptions.clear()
    }

    fun bindStreams() {
        // Repaints with the current list every 500 ms, with the first tick after 500 ms, whether
        // or not anything changed.
        subscriptions.add(
            Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.showItemsQuick(symbols)
                }
        )

        // A finished reconnect triggers a full resync through onCreate.
        subscriptions.add(EventBus.listen(ConnectionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { e: ConnectionEvent -> handleConnectionEvent(e) })

        // Each list-size event reads the limit again, with the same fallback as updateView, and
        // passes it to the view.
        subscriptions.add(EventBus.listen(ListSizeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view?.let { view ->
                    val listSize = ServerApi.Instance.getExecutor().cache.account?.limits?.maxWatchlistSize ?: Int.MAX_VALUE
                    view.setLookupSelection(listSize)
                }
            })
    }

    private fun handleConnectionEvent(e: ConnectionEvent) {
        when (e.state) {
            ConnectionState.END_OF_RECONNECT -> onCreate()
            else -> Unit
        }
    }

    /**
     * Sort state is stored before sorting. A tag that is not a SymbolColumn makes the cast throw.
     */
    fun pressSortList(tag: Any, direction: SortDirection): Job = launch {
        sortDirection = direction
        sortKey = tag as WatchlistData
        sortWatchlist()
        withContext(Dispatchers.Main) {
            view?.showItems(symbols)
        }
    }

    /**
     * Order: local removal, view update, server update, then unsubscribe, all on the main
     * dispatcher.
     */
    fun pressRemove(symbol: SymbolInfo): Job = launch(Dispatchers.Main) {
        symbols.remove(symbol)
        view?.showItemsAnimated(symbols, false)
        view?.setPlaceholderVisible(symbols.isEmpty())
        // Sends the local list itself as the new server watchlist.
        ServerApi.Instance.getExecutor().watchlist.updateSymbols(symbols)
        unsubscribe(symbol)
    }

    // Brings the local list in line with the server watchlist, adjusting quote subscriptions for the difference.
    internal fun onCreate(): Job = launch {
        val exeServerSymbols = ServerApi.Instance.getExecutor().watchlist.symbols
        val exeServerIds = exeServerSymbols.mapTo(mutableSetOf()) { it.symbolId }
        val currentSymbolIds = symbols.mapTo(mutableSetOf()) { it.symbolId }
        // Set differences: with local {A, B} and server {B, C}, A is unsubscribed, C is subscribed
        // and B is left alone. Ids not found in the cache are skipped.
        val removedSymbolIds = currentSymbolIds - exeServerIds
        val removedSymbols = removedSymbolIds.mapNotNull { ServerApi.Instance.getExecutor().cache.symbols[it] }
        removedSymbols.forEach { unsubscribe(it) }
        val newSymbolIds = exeServerIds - currentSymbolIds
        val newSymbols = newSymbolIds.mapNotNull { ServerApi.Instance.getExecutor().cache.symbols[it] }
        newSymbols.forEach { subscribe(it) }
        symbols.clear()
        // Takes the server's order first, which sortWatchlist then reorders.
        symbols.addAll(exeServerSymbols)
        sortWatchlist()
        showList()
    }

    private suspend fun showList() {
        withContext(Dispatchers.Main) {
            view?.showItemsAnimated(symbols, true)
            view?.setProgressVisible(false)
            view?.setPlaceholderVisible(symbols.isEmpty())
        }
    }

    private suspend fun sortWatchlist() {
        withContext(Dispatchers.Main) {
            // A key without a comparator for this direction leaves the list in its current order.
            val comparator = sortKey.getComparator(sortDirection) ?: return@withContext
            // The sorted copy is written back into symbols on the main thread, where the timer
            // also reads it.
            symbols.replaceAllItems(symbols.sortedWith(comparator).toMutableList())
        }
    }

    private fun subscribe(symbol: SymbolInfo) {
        val subman = ServerApi.Instance.getExecutor().subscriptionManager
        // This presenter is the subscriber, and unsubscribe passes the same reference.
        subman.subscribeQuotes(symbol.symbolId, this, null)
        subman.subscribeLevel3(symbol.symbolId, this, null)
    }

    private fun unsubscribe(symbol: SymbolInfo) {
        ServerApi.Instance.getExecutor().subscriptionManager.unsubscribeQuotes(symbol.symbolId, this)
        ServerApi.Instance.getExecutor().subscriptionManager.unsubscribeLevel3(symbol.symbolId, this)
    }

    private fun buildTableHeaders() {
        val headers = mutableListOf<TableHeader>()

        // At most the first three configured columns are used, and any further ones are ignored.
        val columns = AppSettings.getWatchlistItems()

        // First column: start-aligned with half the width. The next two are end-aligned with a
        // quarter each.
        headers.addIfNotNull(
            columns.getOrNull(0)?.let {
                TableHeader.create {
                    setTitle(ResourceStrings.getString(it.strResId))
                    setKeyRes(it.keyResId)
                    setGravity(Gravity.START)
                    setWeight(0.5f)
                    setData(it)
                }
            }
        )

        headers.addIfNotNull(
            columns.getOrNull(1)?.let {
                TableHeader.create {
                    setTitle(ResourceStrings.getString(it.strResId))
                    setKeyRes(it.keyResId)
                    setGravity(Gravity.END)
                    setWeight(0.25f)
                    setData(it)
                }
            }
        )

        headers.addIfNotNull(
            columns.getOrNull(2)?.let {
                TableHeader.create {
                    setTitle(ResourceStrings.getString(it.strResId))
                    setKeyRes(it.keyResId)
                    setGravity(Gravity.END)
                    setWeight(0.25f)
                    setData(it)
                }
            }
        )

        // Needs at least one configured column, because last() throws on an empty list. The
        // rightmost header becomes the initial sort key and is passed as the selected header.
        val lastHeader = headers.last()
        sortKey = lastHeader.getData() as WatchlistData

        view?.setSortHeaders(headers, lastHeader)
    }

    override fun onStart() {
        super.onStart()
        // The title is set before the resync, which then loads and shows the list asynchronously.
        presenterHeader.setTitle(ResourceStrings.getString(R.string.investing_menu_title_watchlist))
        onCreate()
    }

}
