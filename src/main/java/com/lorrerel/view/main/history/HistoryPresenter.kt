/*
 * Keeps a newest-first list of recent trades for a set of selected symbols and drives a
 * time-and-sales view from it. Each selected symbol gets a history request from the start of the
 * day plus a level-3 subscription. Replies arrive as HistoryEvent, matched by request id, and live
 * trades arrive as Quote3Event; both are merged into the same list on the main thread. The view is
 * attached first, which fills the selection, and then subscribeEvents starts listening and
 * requests history.
 */
package com.lorrerel.view.main.history

import com.lorrerel.core.common.events.EventBus
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.domain.events.HistoryEvent
import com.lorrerel.profinanceapi.domain.events.Quote3Event
import com.lorrerel.profinanceapi.b.format.SortOrder
import com.lorrerel.profinanceapi.b.format.UnfixType
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.QuoteHistoryParam
import com.lorrerel.profinanceapi.c.assets.HistoryItem
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.utils.extension.runOnMainThread
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.MainNavigator
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class HistoryPresenter(private val router: MainNavigator) : BasePresenter<TimeAndSalesView>() {


    companion object

    /**
     * The newest trade sits at index 0. Live quotes are inserted at the front, while history bars
     * are appended and the whole list is then re-sorted by time.
     */
    @get:JvmName("historyItemList")
    private val historyItems = mutableListOf<HistoryItem>()
    /**
     * Symbols whose trades are listed. Every incoming trade or reply is ignored unless its symbol
     * is in here and still in the symbol cache.
     */
    private val selectedSymbols = hashSetOf<SymbolId>()
    /**
     * Symbols asked for by addSymbol before they could be selected, keyed by their string form;
     * the AlertRemoveEvent handler drains this map.
     */
    private val symbolsByName = ConcurrentHashMap<String, SymbolId>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Maps each history request id to its symbol so that a reply can be tied back to it; each
     * entry is removed when its reply arrives.
     */
    private val pendingRequests = HashMap<Int, SymbolId>()

    /** The symbol the screen was opened for (the depth screen's), whose trades it lists; null from the menu. */
    var symbolId: SymbolId? = null

    /**
     * Built once, on first use, at hour 0 and minute 0 in the zone from
     * ServerApi.Instance.connectionManager.timeZone. Every later history request starts from this same day.
     */
    private val calendarProvider = lazy {
        val calendar = Calendar.getInstance()
        calendar.timeZone = ServerApi.Instance.connectionManager.timeZone
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar
    }

    @Synchronized
    private fun onQuoteEvent(event: Quote3Event) {
        val quote = event.quote
        if (selectedSymbols.contains(event.getSymbolId()) && ServerApi.Instance.executor.cache.symbols.containsKey(event.getSymbolId())) {
            val lastItem = historyItems.firstOrNull()
            // A trade repeating the newest item's symbol, price and time is folded into that item
            // rather than listed again. With the item at volume 3 and a quote of volume 2, the
            // item becomes 5. A null quote volume or a null item volume leaves the item's volume
            // unchanged.
            if (lastItem != null
                    && lastItem.symbolId == event.getSymbolId()
                    && lastItem.price == quote.price
                    && lastItem.time == quote.time
                    ) {
                lastItem.volume = quote.volume?.let { quoteVolume ->
                    lastItem.volume?.let { itemVolume -> quoteVolume.plus(itemVolume) }
                            ?: lastItem.volume
                } ?: lastItem.volume
            } else {
                val item = HistoryItem(event.getSymbolId())
                item.time = quote.time
                item.price = quote.price
                item.volume = quote.volume
                item.type = quote.type

                // Inserted at the front so the list stays newest first; once it passes 100 items,
                // the last and oldest one is dropped.
                historyItems.add(0, item)
                if (historyItems.size > 100) {
                    historyItems.removeAt(historyItems.lastIndex)
                }
            }
            refreshAfterAdd()
        }
    }

    private fun onConnectionEvent(event: ConnectionEvent) {
        when (event.state) {
            // After a reconnect the list is rebuilt from scratch by re-requesting history for
            // every selected symbol; other connection states are ignored.
            ConnectionState.END_OF_RECONNECT -> {
                historyItems.clear()
                this.selectedSymbols.forEach {
                    requestHistory(it)
                }
            }
            else -> {}
        }

    }

    @Synchronized
    private fun onHistoryEvent(event: HistoryEvent) {
        val response = event.response
        // The id is removed whether or not the reply is used. A reply with an unknown or already
        // used id gets a null symbol and adds nothing, but the view is still refreshed below.
        val symbolID = pendingRequests.remove(response.requestId)
        if (response.bars != null
                && symbolID != null
                && selectedSymbols.contains(symbolID) && ServerApi.Instance.executor.cache.symbols.containsKey(symbolID)
                ) {
            response.bars?.forEach { quote ->


                val lastItem = historyItems.lastOrNull()
                // Bars are appended at the end, so the merge check compares with the last item,
                // using the same volume rule as live quotes.
                if (lastItem != null
                        && lastItem.symbolId == symbolID
                        && lastItem.price == quote.price
                        && lastItem.time == quote.time
                        ) {
                    lastItem.volume = quote.volume?.let { quoteVolume ->
                        lastItem.volume?.let { itemVolume -> quoteVolume.plus(itemVolume) }
                                ?: lastItem.volume
                    } ?: lastItem.volume
                } else {
                    val item = HistoryItem(symbolID)
                    item.time = quote.time
                    item.volume = quote.volume
                    item.price = quote.price
                    historyItems.add(item)
                }
            }

            // Sorting by time in descending order places the appended bars among the existing
            // items, newest first. The first 100 of the sorted list are then handed to
            // replaceAllItems together with the list itself.
            if(historyItems.size > 1) historyItems.sortByDescending { it.time }
            replaceAllItems(historyItems, historyItems.take(100).toMutableList())
        }
        refreshEmptyState()
    }

    private fun refreshEmptyState() {
        view?.refreshAdapter()
        view?.setPlaceholderVisible(historyItems.isEmpty())
    }

    /**
     * Used after a live trade lands at the front, so the view also scrolls to the top;
     * refreshEmptyState does the same without the scroll.
     */
    private fun refreshAfterAdd(){
        view?.refreshAdapter()
        view?.scrollToTop()
        view?.setPlaceholderVisible(historyItems.isEmpty())
    }


    private fun requestHistory(symbolId: SymbolId) {
        // A fresh id from the shared SequenceCounter is stored before the request is sent, so that
        // onHistoryEvent can find the symbol when the reply arrives.
        val requestCtx = SequenceCounter.getCounter().incrementAndGet()
        pendingRequests[requestCtx] = symbolId

        // The range runs from the start of the day held by calendarProvider to six minutes past
        // now, that is, 360000 ms after Date().time.
        val request = QuoteHistoryParam(symbolId,
                getCalendar().timeInMillis,
                (60000 * 6) + Date().time, // six minutes ahead of now
                requestCtx,
                8,
                1,
                4,
                100,
                SortOrder.DESCENDING)

        ServerApi.Instance.accountService.sendQuoteHistory(request)

        // The level-3 subscription feeds the live Quote3Event trades that onQuoteEvent adds on top
        // of the history.
        ServerApi.Instance.executor.subscriptionManager.subscribeLevel3(symbolId, this, null)

    }

    private fun getCalendar(): Calendar {
        return calendarProvider.value
    }


    private fun unsubscribeSymbol(symbolId: SymbolId) {
        ServerApi.Instance.executor.subscriptionManager.unsubscribeLevel3(symbolId, this)

    }

    fun addSymbol(symbolID: SymbolId) {
        val symbolInfo = ServerApi.Instance.executor.cache.symbols[symbolID] ?: return
        // If the cached entry's own symbolId is not itself a cache key, the symbol is parked in
        // symbolsByName and its instrument type is subscribed. Otherwise it is selected and its
        // history is requested at once.
        if (!ServerApi.Instance.executor.cache.symbols.containsKey(symbolInfo.symbolId)) {
            // not loaded yet: remember it and request its instruments
            symbolsByName[symbolInfo.symbolId.toString()] = symbolInfo.symbolId

            ServerApi.Instance.executor.instrumentManager.subscribeInstruments(null, listOf(symbolInfo.instrument.instrumentType), emptyList(), UnfixType.GROUP, null, null)
        } else {
            selectedSymbols.add(symbolInfo.symbolId)
            requestHistory(symbolInfo.symbolId)
        }
    }



    fun removeSymbol(symbolID: SymbolId) {
        val symbolInfo = ServerApi.Instance.executor.cache.symbols[symbolID] ?: return
        // Only a selected symbol is acted on: its items are filtered out of the list, the view is
        // refreshed, and its level-3 subscription is dropped.
        if (selectedSymbols.contains(symbolInfo.symbolId)) {
            selectedSymbols.remove(symbolInfo.symbolId)
            replaceAllItems(historyItems, historyItems.filterNot { it.symbolId == symbolInfo.symbolId }.toMutableList())
            refreshEmptyState()
            unsubscribeSymbol(symbolInfo.symbolId)
        }
    }

    override fun attachView(view: TimeAndSalesView) {
        super.attachView(view)
        runOnMainThread {
            (view.viewActivity as MainActivity).setToolbarVisible(false)
        }

        // History for these symbols is requested in subscribeEvents, not here: the handed symbol
        // alone, else the symbols subscribed.
        val handed = symbolId
        // A handed symbol replaces the whole selection. Without one, the selection grows by every
        // cached symbol that already has a level-3 subscription, and anything selected before is
        // kept.
        if (handed != null) {
            selectedSymbols.clear()
            selectedSymbols.add(handed)
        } else {
            this.selectedSymbols.addAll(ServerApi.Instance.executor.cache.symbols.keys.filter { ServerApi.Instance.executor.subscriptionManager.isLevel3Subscribed(it) })
        }
    }

    /**
     * Returns the live list, not a copy, so the view sees every change made here once
     * refreshAdapter is called.
     */
    fun getHistoryItems(): List<HistoryItem> = historyItems


    fun showSelectedSymbols() {
        view?.showSymbolLookup(selectedSymbols.toList())
    }

    override fun detachView() {
        selectedSymbols.forEach { ServerApi.Instance.executor.subscriptionManager.unsubscribeLevel3(it, this) }
        runOnMainThread {
            (view?.viewActivity as MainActivity).setToolbarVisible(true)
        }
        super.detachView()
    }



    override fun onStop() {
        this.selectedSymbols.forEach {
             unsubscribeSymbol(it)
        }
        // clear disposes the event listeners but leaves the container usable, so a later
        // subscribeEvents can add them again.
        disposables.clear()
    }


    fun subscribeEvents() {
        disposables.add(EventBus.observe(HistoryEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { onHistoryEvent(it) })

        disposables.add(EventBus.observe(Quote3Event::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    onQuoteEvent(it)
                })

        disposables.add(EventBus.observe(AlertRemoveEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // request the remembered symbols that are now available
                    symbolsByName.values.forEach { symbolId ->
                        val symbolInfo = ServerApi.Instance.executor.cache.symbols[symbolId]
                        // Only remembered symbols that are now in the cache and have isActive
                        // false are selected and requested. The whole map is then emptied, so any
                        // other remembered symbols are forgotten.
                        if (symbolInfo != null && !symbolInfo.isActive) {
                            selectedSymbols.add(symbolInfo.symbolId)
                            requestHistory(symbolInfo.symbolId)
                        }
                    }
                    symbolsByName.clear()
                })

        disposables.add(EventBus.observe(ConnectionEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { onConnectionEvent(it) })


        // The list is emptied before the requests go out, so it holds only the replies to this
        // round and the trades that follow.
        historyItems.clear()
        this.selectedSymbols.forEach {
            requestHistory(it)
        }
    }

}
