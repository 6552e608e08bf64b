/*
 * Drives a watchlist screen: it keeps the user's named symbol lists and the symbols of the
 * selected one, mirrors them into the view, and turns taps, swipes and menu actions into
 * navigation through the router. subscribeEvents starts the flow: reloadAll rebuilds lists and
 * symbols from the shared data cache, sorts them, updates the view and selects a symbol, then
 * event-bus listeners react to connection, list size, alert and custom instrument events. Symbols
 * in the shown list get quote and level 3 feeds owned by this presenter, which showList,
 * removeSymbol and detachView release. List changes are written back to the cache's user list map
 * and persisted, while the selected list lives in a companion field shared by all instances.
 */
package com.lorrerel.view.main.watchlist

import android.content.Context
import androidx.fragment.app.Fragment
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.models.data.ChartSymbolChangedEvent
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.cells.OrderRequest
import com.lorrerel.core.cells.ScreenTracker
import com.lorrerel.core.symbolinfo.QuoteInfoProvider
import com.lorrerel.core.symbolinfo.SymbolColumn as WatchlistData
import com.lorrerel.utils.enums.ColumnSortDirection
import com.lorrerel.core.symbolinfo.WatchlistInfoProvider
import com.lorrerel.investing.ui.lookup.model.SwipeItem
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.CustomInstrument
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.core.types.CustomInstrumentType as InstrumentType
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.core.events.CustomInstrumentEvent
import com.lorrerel.profinanceapi.data.events.ListSizeEvent
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.models.lists.FavoriteKey
import com.lorrerel.profinanceapi.fix.messages.OrderItem
import com.lorrerel.utils.extension.dialogRef
import com.lorrerel.utils.extension.indexOfOrNull
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.utils.extension.runOnMainThread
import com.lorrerel.utils.ThreadUtilsKt
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.dialogs.PopupDialog
import com.lorrerel.view.main.MainNavigator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class WatchlistPresenter(

    private val context: Context,
    private val router: MainNavigator,
    private val prepareQuoteInfoFields: QuoteInfoProvider,
    private val prepareWatchlistInfoFields: WatchlistInfoProvider,
):BasePresenter<WatchlistView>() {

    /**
     * Position of the chosen symbol in symbols; selectFirstSymbol falls back to the first symbol
     * when it is out of range, and addSymbol recomputes it after sorting.
     */
    private var selectedSymbolIndex: Int = 0
    /**
     * Holds the column index last passed to setSortMode; sortSymbols reads the sort field at this
     * index and sortModeFor compares against it to toggle direction.
     */
    private var selectedListIndex: Int = 0

    /**
     * Symbol last shown as selected; addSymbol uses it to find the selected index again after a
     * sort moves rows.
     */
    private var selectedSymbol: SymbolInfo? = null
    private var sortMode: Int = 1 // 0 = desc, 1 = asc

    /**
     * Weak references to the open dialogs, so the presenter does not keep them alive;
     * handleConnectionState dismisses any that are still open when a reconnect starts.
     */
    private var menuRef: WeakReference<PopupDialog>? = null
    private var addListDialogRef: WeakReference<PopupDialog>? = null
    private var renameDialogRef: WeakReference<PopupDialog>? = null
    private var removeDialogRef: WeakReference<PopupDialog>? = null

    /**
     * Holds the timer and event-bus listeners added in subscribeEvents; clearSubscriptions
     * disposes them.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()
    /**
     * User lists kept sorted by name; reloadLists replaces the whole instance with a copy of the
     * cache's map values.
     */
    private var lists: MutableList<InstrumentGroup> = mutableListOf()
    /**
     * Symbols of the selected list in display order; getSymbols hands out this same instance.
     */
    private val symbols: MutableList<SymbolInfo> = mutableListOf()
    /**
     * Tradable ids already asked for in getDefaultSymbols, so each missing one is requested from
     * the server once per presenter.
     */
    private val requestedTradableIds: MutableSet<Long> = LinkedHashSet()
    /**
     * Symbol ids waiting to be added once the data cache knows them; drained by the
     * AlertRemoveEvent listener.
     */
    private val pendingSymbolIds: MutableSet<SymbolId> = LinkedHashSet()

    /**
     * Loads the lists and symbols first, then registers the listeners below, all collected in
     * subscriptions so they can be disposed together.
     */
    fun subscribeEvents() {
        reloadAll()

        // refresh the list every 500 ms
        subscriptions.add(
            Observable
                .interval(500L, 500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { getView()?.scrollToTop() }
        )

        // add the pending symbols that are known by now and not in the list yet
        subscriptions.add(
            EventBus
                .listen(AlertRemoveEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    showMarketTitle()
                    // An explicit iterator lets entries be removed while walking the set; an id is
                    // dropped only after its symbol is found in the cache and handed to addSymbol,
                    // otherwise it waits for the next event.
                    val iterator = pendingSymbolIds.iterator()
                    while (iterator.hasNext()) {
                        val symbolId = iterator.next()
                        val symbol = ServerApi.Instance.repositoryManager.dataCache.symbolsById[symbolId]
                        if (symbol != null && !symbols.contains(symbol)) {
                            addSymbol(symbolId)
                            iterator.remove()
                        }
                    }
                }
        )
        // Connection changes close dialogs on reconnect and reload everything once the reconnect
        // ends.
        subscriptions.add(
            EventBus.listen(ConnectionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> handleConnectionState(event) }
        )
        // Passes the account's per-list symbol limit, or Int.MAX_VALUE when no account or settings
        // are loaded, so the limit is then unbounded.
        subscriptions.add(
            EventBus.listen(ListSizeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    getView()?.setLookupSortMode(
                        ServerApi.Instance.repositoryManager.dataCache.currentAccount?.settings?.maxSymbolsPerList
                            ?: Int.MAX_VALUE
                    )
                }
        )
        // Only index chart instruments change the chart section title and its default symbols.
        subscriptions.add(
            EventBus.listen(CustomInstrumentEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.type == InstrumentType.INDICES_CHART) showMarketTitle()
                }
        )
    }
    /**
     * While reconnecting, any open menu or list dialog is dismissed because its data may be
     * replaced; after the reconnect the whole state is rebuilt. Other states are ignored.
     */
    private fun handleConnectionState(event: ConnectionEvent) {
        when (event.state) {
            ConnectionState.RECONNECT -> {
                menuRef?.get()?.dismiss()
                addListDialogRef?.get()?.dismiss()
                renameDialogRef?.get()?.dismiss()
                removeDialogRef?.get()?.dismiss()
            }
            ConnectionState.END_OF_RECONNECT -> reloadAll()
            else -> {}
        }
    }
    /**
     * Order matters: lists must be loaded before the selected one is picked from their isSelected
     * flags, and symbols are sorted before the view is refreshed so rows appear in sort order; a
     * symbol is selected last, once symbols is filled.
     */
    private fun reloadAll() {
        reloadLists()
        loadSelectedList()
        sortSymbols()
        updateView()

        selectFirstSymbol()
    }
    /**
     * The title is the name of the index chart instrument only when exactly one exists and has a
     * name; zero, two or more, or a null name fall back to the market label string.
     */
    private fun showMarketTitle() {
        val chartCustomInstruments: List<CustomInstrument> = ServerApi.Instance.repositoryManager.instrumentManager
            .getCustomInstrumentsByType(InstrumentType.INDICES_CHART)
        val title = if (chartCustomInstruments.size == 1) {
            chartCustomInstruments.firstOrNull()?.name
        } else {
            null
        } ?: ResourceStrings.instance.getString(R.string.watchlist_market_label)
        getView()?.showChartSection(title, getDefaultSymbols())
    }
    fun removeSymbolOf(symbol: SymbolInfo) {
        removeSymbol(symbol.id)
    }
    /**
     * Toggles direction when the same column is chosen again and keeps it for a new column.
     * Example: with selectedListIndex 2 and sortMode 1, index 2 gives 0 and index 3 keeps 1; any
     * mode other than 0 or 1 on the same column gives 1.
     */
    private fun sortModeFor(index: Int): Int = if (selectedListIndex != index) {
        sortMode
    } else if (selectedListIndex == index && sortMode == 0 || selectedListIndex == index && sortMode != 1) {
        1
    } else {
        0
    }
    private fun showMessage(text: String) {
        DialogManager.instance.createAlert {
            message { text }
        }
    }
    /**
     * The confirmation keeps a weak reference so a reconnect can dismiss it, and both buttons
     * reopen the list menu. If the removed list was the selected one, the first remaining list
     * becomes selected and shown; the menu offers removal only when more than one list exists, so
     * lists is not empty here.
     */
    private fun showRemoveConfirmation(list: InstrumentGroup) {
        removeDialogRef = DialogManager.instance.createConfirmation {
            message { String.format(ResourceStrings.instance.getString(R.string.watchlist_remove), list.name) }
            setOnPositive {
                removeList(list)
                if (list.isSelected) {
                    selectList(0)
                    showList(lists.first())
                    selectFirstSymbol()
                }
                showMenu()
            }
            setOnNegative {
                showMenu()
            }
        }.dialogRef()
    }
    /**
     * Drops the list locally and from the cache map by id, then persists; a list not in lists is
     * left untouched, in the cache too.
     */
    private fun removeList(list: InstrumentGroup) {
        if (lists.contains(list)) {
            lists.remove(list)
            ServerApi.Instance.repositoryManager.dataCache.userListsMap.remove(list.id)
            ServerApi.Instance.repositoryManager.symbolManager.persistUserLists()
        }
    }
    /**
     * Clears every isSelected flag before setting one, so at most one list is marked. An index out
     * of range marks none and sets the shared selectedList to null.
     */
    private fun selectList(index: Int) {
        for (list in lists) {
            list.isSelected = false
        }
        val list = lists.getOrNull(index)
        list?.isSelected = true
        selectedList = list
    }
    /**
     * Old symbols are unsubscribed before symbols is cleared, since afterwards they could no
     * longer be reached; favorite keys with no symbol in the cache are dropped. The list is then
     * stored and persisted through applyList.
     */
    private fun showList(list: InstrumentGroup) {
        unsubscribeAll()
        symbols.clear()
        symbols.addAll(list.symbols.mapNotNull { ServerApi.Instance.repositoryManager.dataCache.symbolsById[FavoriteKey(it).toSymbolId()] })
        subscribeAll()
        updateView()
        applyList(list)
    }
    /**
     * Writes the list into the cache map under its id, replacing any entry with that id. The
     * subtitle shows the shared selectedList, which need not be the list passed in.
     */
    private fun applyList(list: InstrumentGroup) {
        // store the list and save the lists:
        ServerApi.Instance.repositoryManager.dataCache.userListsMap[list.id] = list
        getView()?.showSubtitle(selectedList?.name ?: "")

        ServerApi.Instance.repositoryManager.symbolManager.persistUserLists()
    }
    /**
     * Exact, case-sensitive comparison against every list name, the name of a list being renamed
     * included.
     */
    private fun containsListName(text: String): Boolean {
        return lists.map { it.name }.contains(text)
    }
    /**
     * Counts up from index until a free name is found. Example: with base List and the names List
     * 1 and List 2 taken, the result is List 3.
     */
    private fun appendUniqueSuffix(base: String, index: Int): String {
        val candidate = "$base $index"
        return if (containsListName(candidate)) {
            appendUniqueSuffix(base, index + 1)
        } else {
            candidate
        }
    }
    /**
     * Example: existing ids 3 and 7 give 8, and with no lists the id is 1. The new list is created
     * with its selected flag set and, when list is null, with no symbols.
     */
    private fun createList(name: String, list: List<String>? = null): InstrumentGroup {
        // the new id is the highest existing list id + 1:
        val index = (ServerApi.Instance.repositoryManager.dataCache.userListsMap.values.map { it.id }.maxOrNull() ?: 0) + 1
        return InstrumentGroup(index, name, list ?: mutableListOf(), true)
    }
    /**
     * The prompt is prefilled with the first free default name and fully selected. A duplicate
     * name reopens the menu and this dialog and shows an alert; a new name creates the list,
     * selects and shows it, re-sorts lists, persists it and selects its first symbol before
     * reopening the menu.
     */
    private fun showAddListDialog() {
        addListDialogRef = DialogManager.instance.createInputText {
            title { ResourceStrings.instance.getString(R.string.watchlist_list_name) }
            setText { appendUniqueSuffix(ResourceStrings.instance.getString(R.string.watchlist_default_list_name), 1) }
            setSelectOnShow { true }
            onConfirm { text ->
                if (containsListName(text)) {
                    showMenu()
                    showAddListDialog()
                    showMessage(String.format(ResourceStrings.instance.getString(R.string.alert_watchlist_name_exists), text))
                } else {
                    val newList = createList(text)
                    lists.add(newList)
                    // The index is taken before sortLists reorders lists; selectList only uses it
                    // to find this list, so the later sort does not change which list is selected.
                    selectList(lists.indexOf(newList))
                    showList(newList)
                    sortLists()
                    applyList(newList)
                    selectFirstSymbol()
                    showMenu()
                }
            }
            setOnCancel {
                showMenu()
            }
        }.dialogRef()
    }
    /**
     * Lists with a null name get the default name in place, on the cached objects themselves,
     * before they are copied and sorted.
     */
    private fun reloadLists() {
        lists.clear()
        val userLists = ServerApi.Instance.repositoryManager.dataCache.userListsMap.values

        for (list in userLists) {
            if (list.name == null) {
                list.name = ResourceStrings.instance.getString(R.string.watchlist_default)
            }
        }
        lists = userLists.toMutableList()
        sortLists()
    }
    /**
     * Uses the column chosen by setSortMode; without a field or comparator the order stays as it
     * is. Mode 0 reverses the ascending comparator, mode 1 keeps it, and any other mode leaves
     * symbols unsorted.
     */
    private fun sortSymbols() {
        val prepareWatchlistInfoFields = prepareWatchlistInfoFields.getFieldAt(selectedListIndex)
            ?: return
        val comparator = prepareWatchlistInfoFields.getComparator(ColumnSortDirection.UP)
            ?: return
        when (sortMode) {
            0 -> symbols.replaceAllItems(symbols.sortedWith(comparator).reversed().toMutableList())
            1 -> symbols.replaceAllItems(symbols.sortedWith(comparator).toMutableList())
        }
    }
    /**
     * Names compare with nulls first, through compareValues in ListNameComparator.
     */
    private fun sortLists() {
        if (lists.size > 1)
            lists.sortWith(ListNameComparator<InstrumentGroup>())
    }
    /**
     * Picks the list flagged as selected; if none is flagged it returns with symbols empty and
     * nothing subscribed. With no lists at all it falls back to the cache's map values and takes
     * the first, or null, as selected.
     */
    private fun loadSelectedList() {

        symbols.clear()
        if (lists.isNotEmpty()) {
            val selected = lists.firstOrNull { it.isSelected } ?: return
            selectedList = selected
            symbols.addAll(selectedList?.symbols?.mapNotNull { ServerApi.Instance.repositoryManager.dataCache.symbolsById[FavoriteKey(it).toSymbolId()] } ?: emptyList())
        } else {
            lists.addAll(ServerApi.Instance.repositoryManager.dataCache.userListsMap.values)
            selectedList = lists.getOrNull(0)
        }
        subscribeAll()
    }
    private fun subscribeAll() {
        for (symbol in symbols) {
            subscribeSymbol(symbol)
        }
    }
    private fun unsubscribeAll() {
        for (symbol in symbols) {
            unsubscribeSymbol(symbol)
        }
    }
    /**
     * Shows in the view whatever the screen tracker holds as the current symbol, if that is a
     * SymbolId known to the cache; other values, such as an order request, are ignored.
     */
    private fun dispatchSymbolSelection() {
        runOnMainThread {
            val cursorSymbolId = ScreenTracker.currentSymbol as? SymbolId
            val symbolFromId = cursorSymbolId?.let {
                ServerApi.Instance.repositoryManager.dataCache.symbolsById[it]
            }
            if (symbolFromId != null) {
                getView()?.showSymbol(symbolFromId)
            }
        }
    }
    /**
     * Runs on the main thread; with no symbols the chart is opened with an empty OrderRequest
     * instead of a symbol id.
     */
    private fun selectFirstSymbol() {
        runOnMainThread {
            if (symbols.isNotEmpty()) {
                // the stored index may be out of bounds, then the first symbol is taken:
                val symbol = symbols.getOrNull(selectedSymbolIndex) ?: symbols.first()
                getView()?.showSymbol(symbol)
                selectedSymbol = symbol
                router.showChart(symbol.id)
            } else {
                router.showChart(OrderRequest())
            }
        }
    }
    // on the main thread, as selectFirstSymbol shows its symbol: subscribeEvents (and so reloadAll) runs on IO
    private fun updateView() = runOnMainThread {
        getView()?.showSubtitle(selectedList?.name ?: "")
        getView()?.showWatchlistItems()
        if (symbols.isEmpty()) {
            getView()?.showPlaceholder()
        } else {
            getView()?.hidePlaceholder()
        }
    }
    /**
     * Registers quote and level 3 feeds with this presenter as owner; unsubscribeSymbol passes the
     * same owner to release them.
     */
    private fun subscribeSymbol(symbol: SymbolInfo) {
        ServerApi.Instance.repositoryManager.subscriptionManager.subscribeQuotes(symbol.id, this, null)
        ServerApi.Instance.repositoryManager.subscriptionManager.subscribeLevel3(symbol.id, this, null)
    }
    /**
     * Navigates back in two steps: back(1, 2) through runOnMainThread, then back(1) through the
     * delayed helper with a zero delay.
     */
    fun scheduleUiUpdates() {
        runOnMainThread {
            router.back(1, 2)
        }
        ThreadUtilsKt.runOnMainThreadDelayed(0L, TimeUnit.MILLISECONDS) {
            router.back(1)
        }
    }
    private fun unsubscribeSymbol(symbol: SymbolInfo) {
        ServerApi.Instance.repositoryManager.subscriptionManager.unsubscribeQuotes(symbol.id, this)
        ServerApi.Instance.repositoryManager.subscriptionManager.unsubscribeLevel3(symbol.id, this)
    }
    /**
     * Takes the index the removed symbol had. An empty list resets the current symbol to an empty
     * OrderRequest and notifies the chart; otherwise the selection moves to the first symbol only
     * when the removed row was the selected one.
     */
    private fun onSymbolRemoved(index: Int) {
        runOnMainThread {
            if (symbols.isEmpty()) {
                ScreenTracker.currentSymbol = OrderRequest()
                EventBus.post(ChartSymbolChangedEvent())
            } else {
                if (index != selectedSymbolIndex) return@runOnMainThread
                selectedSymbolIndex = 0
                getView()?.showSymbol(symbols[selectedSymbolIndex])
                selectedSymbol = symbols[selectedSymbolIndex]
                ScreenTracker.currentSymbol = symbols[selectedSymbolIndex].id
                EventBus.post(ChartSymbolChangedEvent())
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so the selected list is shared by every presenter instance
         * and outlives detachView.
         */
        private var selectedList: InstrumentGroup? = null
    }

    /**
     * indexOf gives -1 for a symbol not in symbols, which selectFirstSymbol later treats as out of
     * range. On tablets the chart opens directly; on phones the tracker and the event bus carry
     * the change.
     */
    fun selectSymbol(symbol: SymbolInfo) {
        getView()?.showSymbol(symbol)
        selectedSymbolIndex = symbols.indexOf(symbol)
        selectedSymbol = symbol
        if (isTablet()) {
            router.showChart(symbol.id)
        } else {
            // only announce the selection when it differs from the current symbol:
            if (ScreenTracker.currentSymbol != symbol.id) {
                ScreenTracker.currentSymbol = symbol.id
                EventBus.post(ChartSymbolChangedEvent())
            }
        }
    }

    /**
     * With exactly one index chart instrument, collects the cached symbols for each of its
     * tradable ids; ids missing from the cache are requested once and contribute nothing this
     * time. If that yields no symbols, or there are zero or several such instruments, the
     * configured default instrument names are looked up instead, skipping unknown names.
     */
    private fun getDefaultSymbols(): List<SymbolInfo> {
        val chartCustomInstruments = ServerApi.Instance.repositoryManager
            .instrumentManager
            .getCustomInstrumentsByType(InstrumentType.INDICES_CHART)

        if (chartCustomInstruments.size == 1) {
            val customInstrument = chartCustomInstruments.firstOrNull()
            val customInstrumentIds = customInstrument?.tradableIds
            if (customInstrumentIds != null) {
                val symbols = mutableListOf<SymbolInfo>()
                for (customInstrumentId in customInstrumentIds) {
                    val symbolsForCustomInstrument = ServerApi.Instance.repositoryManager
                        .dataCache
                        .symbolByTradableId[customInstrumentId]
                        ?.toList()
                        ?: run {
                            if (!requestedTradableIds.contains(customInstrumentId)) {
                                requestedTradableIds.add(customInstrumentId)
                                ServerApi.Instance.repositoryManager.instrumentManager
                                    .requestSymbols(customInstrumentId)
                            }
                            emptyList()
                        }
                    symbols.addAll(symbolsForCustomInstrument)
                }
                if (symbols.isNotEmpty()) {
                    return symbols
                }
            }
        }

        return AppSettings
            .INSTANCE.defaultInstrumentNames
            .mapNotNull {
                ServerApi.Instance.repositoryManager.dataCache.positionsByName[it]
            }
    }

    /**
     * Returns the live list, not a copy, so later changes made here show up to the caller.
     */
    fun getSymbols(): List<SymbolInfo> {
        return symbols
    }

    /**
     * Bid and Ask cells open order entry only for tradable symbols with trading enabled on the
     * current account, and otherwise do nothing; any other column selects the symbol. The cast
     * requires the row data to be a SymbolColumn.
     */
    fun onWatchlistKeyItem(symbol: SymbolInfo, watchListKeyItem: InfoRow) {
        when (watchListKeyItem.data as WatchlistData) {
            WatchlistData.BID -> {
                // Bid opens the order entry on tab 1 when click trading is on:
                if (!symbol.isNonTradable) {
                    val accountSettings = ServerApi.Instance.repositoryManager
                        .dataCache
                        .currentAccount
                    val accountInfo = accountSettings?.settings
                    val isTradingEnabled = accountInfo?.isTradingEnabled ?: false
                    if (isTradingEnabled) {
                        router.showOrderEntry(symbol.id, ClientPanel.MOB_WL_OE, null, 1, null, null, null, null, null, "WatchlistFragment", null, null)
                    }
                }
            }
            WatchlistData.ASK -> {
                // Ask opens the order entry on tab 0 when click trading is on:
                if (!symbol.isNonTradable) {
                    val accountSettings = ServerApi.Instance.repositoryManager
                        .dataCache
                        .currentAccount
                    val accountInfo = accountSettings?.settings
                    val isTradingEnabled = accountSettings != null && (accountInfo?.isTradingEnabled ?: false)
                    if (isTradingEnabled) {
                        router.showOrderEntry(symbol.id, ClientPanel.MOB_WL_OE, null, 0, null, null, null, null, null, "WatchlistFragment", null, null)
                    }
                }
            }
            else -> selectSymbol(symbol)
        }
    }
    fun addSymbolFromId(symbolId: SymbolId) {
        addSymbol(symbolId)
    }
    fun removeSymbolId(symbolId: SymbolId) {
        removeSymbol(symbolId)
    }
    /**
     * Records the selection like selectSymbol, but always opens market depth through the router.
     */
    fun openMarketDepth(symbol: SymbolInfo) {
        getView()?.showSymbol(symbol)
        selectedSymbolIndex = symbols.indexOf(symbol)
        selectedSymbol = symbol
        router.showMarketDepth(symbol.id)
    }

    /**
     * sortModeFor must run before selectedListIndex is updated, since it compares the new column
     * with the previous one.
     */
    fun setSortMode(type: Int) {
        this.sortMode = sortModeFor(type)
        this.selectedListIndex = type
        sortSymbols()
        getView()?.updateSortIndicator(sortMode)
        getView()?.showWatchlistItems()
    }
    /**
     * Chart and market depth swipes also push the tracker's current symbol to the view; order
     * entry passes no side; other items do nothing.
     */
    fun onSwipeAction(swipeItem: SwipeItem, symbolId: SymbolId) {
        when (swipeItem) {
            SwipeItem.CHART -> {
                router.showChart(symbolId)
                dispatchSymbolSelection()
            }

            SwipeItem.MARKET_DEPTH -> {
                router.showMarketDepth(symbolId)
                dispatchSymbolSelection()
            }

            SwipeItem.ORDER_ENTRY -> router.showOrderEntry(symbolId, ClientPanel.MOB_WL_OE, null, null, null, null, null, null, null, "WatchlistFragment", null, null)

            else -> Unit
        }
    }

    /**
     * Returns without change when no list is selected, the id is unknown to the cache, or the
     * symbol is already shown. Otherwise the symbol is stored in the list through the watchlist
     * manager, subscribed, appended and re-sorted.
     */
    fun addSymbol(symbolID: SymbolId) {
        val currentList = selectedList
            ?: return
        val symbol = ServerApi.Instance.repositoryManager
            .dataCache
            .symbolsById[symbolID] ?: return

        if (symbols.contains(symbol)) return

        ServerApi.Instance.repositoryManager.watchlistManager.addInstrument(currentList, symbol.id)

        subscribeSymbol(symbol)
        symbols.add(symbol)
        sortSymbols()

        val index = symbols.indexOf(symbol)
        getView()?.addItem(symbol)

        getView()?.hidePlaceholder()

        // When this is the only symbol it becomes the current one: an open chart fragment is
        // notified by event, otherwise the chart is opened. The selected index is then recomputed
        // because sorting may have moved the selected symbol, and is 0 if that symbol is not
        // found.
        runOnMainThread {
            if (symbols.size == 1) {
                val firstSymbol: SymbolId? = symbols.firstOrNull()?.id
                ScreenTracker.currentSymbol = firstSymbol

                if (router.hasFragmentTag("ChartFragment")) {
                    EventBus.post(ChartSymbolChangedEvent())
                } else {
                    router.showChart(symbols[0].id)
                }

                getView()?.showSymbol(symbols[0])
                selectedSymbol = symbols[0]
            }

            selectedSymbolIndex = symbols.indexOfOrNull(selectedSymbol) ?: 0
        }
    }
    /**
     * Passes the ids already shown and the per-list symbol limit, which is Int.MAX_VALUE without
     * account settings.
     */
    fun openAddSymbol(targetFragment: WeakReference<Fragment>) {
        getView()?.openLookup(
            symbols.map { it.id },
            ServerApi.Instance.repositoryManager.dataCache.currentAccount?.settings?.maxSymbolsPerList ?: Int.MAX_VALUE
        )
    }
    fun getPrepareQuoteInfoFields(): QuoteInfoProvider {
        return prepareQuoteInfoFields
    }
    /**
     * A single order item opens the options view directly, several open a choice dialog, and none
     * does nothing.
     */
    fun onSymbolAction(symbol: SymbolInfo) {
        if (symbol.instrument.orderItems.size == 1) {
            router.showOptionsMaster(symbol.instrument.orderItems[0].value, symbol)
        } else if (symbol.instrument.orderItems.size > 1) {
            DialogManager.instance.createChoiceItem<OrderItem> {
                itemsValue { symbol.instrument.orderItems }
                itemsTitle { symbol.instrument.orderItems.map { it.title } }
                onItemSelected {
                    router.showOptionsMaster(it.value, symbol)
                }
            }
        }
    }
    /**
     * Returns when no list is selected or the id is not shown. The index is read before removal,
     * so the view and onSymbolRemoved get the row the symbol had.
     */
    fun removeSymbol(symbolId: SymbolId) {
        val currentList = selectedList
            ?: return
        val symbol = symbols.firstOrNull { it.id == symbolId } ?: return
        val index = symbols.indexOfOrNull(symbol) ?: return

        symbols.remove(symbol)

        // Remove the row from the model
        ServerApi.Instance.repositoryManager.watchlistManager.removeInstrument(currentList.id, symbol.id)

        unsubscribeSymbol(symbol)

        getView()?.removeItem(symbol, index)
        if (symbols.isEmpty()) {
            getView()?.showPlaceholder()
        }
        onSymbolRemoved(index)
    }
    /**
     * Without a selected list nothing opens. The menu is only built while connected, otherwise an
     * alert is shown; its weak reference lets a reconnect dismiss it.
     */
    fun showMenu() {
        val currentList = selectedList
            ?: return

        // 2 is the connected state
        if (ServerApi.Instance.connectionManager.state != 2) {
            DialogManager.instance.createAlert {
                message { ResourceStrings.instance.getString(R.string.main_internet_not_connected) }
            }
            return
        }

        menuRef = DialogManager.instance.watchlist { dialog ->
            dialog.setItems { lists }
            dialog.setSelectedIndex { lists.indexOf(currentList) }
            dialog.setOnAddList { showAddListDialog() }
            // Switching lists resets the selected index to 0, so the new list starts at its first
            // symbol.
            dialog.setOnItemClick { index ->
                selectList(index)
                showList(lists[index])
                selectedSymbolIndex = 0
                selectFirstSymbol()
                dialog.dismiss()
            }
            dialog.setOnItemLongClick { index ->
                showRenameDialog(index)
            }
            // The last remaining list cannot be removed: the menu is reopened and an alert
            // explains why.
            dialog.setOnItemRemove { index ->
                val listToRemove = lists[index]
                if (lists.size > 1) {
                    showRemoveConfirmation(listToRemove)
                } else {
                    showMenu()
                    showMessage(ResourceStrings.instance.getString(R.string.alert_watchlist_delete_last_list))
                }
            }
        }.dialogRef()
    }

    /**
     * Expects at least one configured market side, since first() throws on an empty list.
     */
    fun openOrderEntry(symbol: SymbolInfo) {
        router.showOrderEntry(symbol.id, ClientPanel.MOB_WL_OE, null, AppSettings.INSTANCE.marketOperationSides.first().operationType, null, null, null, null, null, "WatchlistFragment", null, null)
    }
    fun openTrading() {
        router.showTrading()
    }

    fun openPriceAlerts() {
        router.showAlerts()
    }
    /**
     * Shows a warning while disconnected, then refreshes the chart section title and the column
     * titles.
     */
    fun refreshView() {
        if (!ServerApi.Instance.connectionManager.isConnected) {
            getView()?.showExploreWarning()
        }
        showMarketTitle()
        getView()?.showSummaryValues(prepareWatchlistInfoFields.getFieldTitles())
    }

    fun getPrepareWatchlistInfoFields(): WatchlistInfoProvider {
        return prepareWatchlistInfoFields
    }

    /**
     * Releases the symbol feeds and clears local state; the event listeners in subscriptions stay
     * until clearSubscriptions is called, and the shared selectedList is kept.
     */
    override fun detachView() {
        for (symbol in symbols) {
            unsubscribeSymbol(symbol)
        }
        symbols.clear()
        lists.clear()
        super.detachView()
    }

    fun openSearch() {
        this.router.showSearch()
    }

    /**
     * CompositeDisposable.clear disposes every listener but leaves the container usable, so
     * subscribeEvents can add new ones later.
     */
    fun clearSubscriptions() {
        subscriptions.clear()
    }

    /**
     * Casts both values to InstrumentGroup whatever T is, and orders them by name with null names
     * first.
     */
    class ListNameComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues((a as InstrumentGroup).name, (b as InstrumentGroup).name)
    }

    /**
     * Works on lists by index, so lists must not change while the dialog is open. A duplicate
     * name, including confirming the unchanged current name, reopens the menu and this dialog with
     * an alert; otherwise the list is renamed, lists is re-sorted and the list is persisted.
     */
    private fun showRenameDialog(index: Int) {
        renameDialogRef = DialogManager.instance.createInputText {
            title { ResourceStrings.instance.getString(R.string.watchlist_rename) }
            setText { lists[index].name ?: "" }
            setSelectOnShow { true }
            onConfirm { text ->
                if (containsListName(text)) {
                    showMenu()
                    showRenameDialog(index)
                    showMessage(String.format(ResourceStrings.instance.getString(R.string.alert_watchlist_name_exists), text))
                } else {
                    val list = lists[index]
                    list.name = text
                    sortLists()
                    applyList(list)
                    showMenu()
                }
            }
            setOnCancel {
                showMenu()
            }
        }.dialogRef()
    }

}
