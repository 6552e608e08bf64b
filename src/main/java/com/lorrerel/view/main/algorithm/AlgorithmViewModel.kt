/*
 * Drives a ranking screen. `onCreate` stores the algorithm type and its column definitions,
 * publishes the ranking types and selects the first, then chooses an exchange, builds table
 * headers, subscribes to the algorithm's symbols and builds rows. Every row rebuild goes through
 * `createItems`, which reads the shared mutable state (`exchange`, `selectedAlgorithm`,
 * `selectedInstrument`, `sortDirection`, `instruments`) and posts the result to LiveData. User
 * actions and EventBus events from `observeEvents` change that state and then call `createItems`
 * again. `release` undoes the symbol subscriptions, and `clearDisposables` drops the event
 * subscriptions.
 */
package com.lorrerel.view.main.algorithm

import android.view.Gravity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.cells.AlgorithmItem
import com.lorrerel.core.symbolinfo.InstrumentColumn as InstrumentData
import com.lorrerel.investing.customView.tableHeader.TableHeader
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent
import com.lorrerel.profinanceapi.data.events.AlgorithmEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.b.format.AlgorithmType
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.RankingType
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.enums.ColumnSortDirection
import com.lorrerel.utils.extension.addIfNotNull
import com.lorrerel.utils.extension.getActiveInstruments
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.replaceAllItems
import com.lorrerel.view.main.MainNavigator
import com.lorrerel.view.main.marketconsensus.PrepareExchangesUseCase
import com.lorrerel.view.main.marketconsensus.PrepareItemsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlgorithmViewModel(
    private val router: MainNavigator,
    private val prepareItemsUseCase: PrepareItemsUseCase,
    private val prepareExchangesUseCase: PrepareExchangesUseCase
) : ViewModel() {

    /**
     * Holds the chosen exchange name. An empty string means no exchange is available yet; it is
     * set by `createExchanges` or `selectExchange`.
     */
    var exchange = ""
    /**
     * Read once at construction. It is refreshed only by `reloadInstruments` and by the reconnect
     * handler.
     */
    private var instruments: List<SymbolId> = getActiveInstruments().map { it.symbolId }

    var algorithmType: AlgorithmType? = null

    private val disposables = CompositeDisposable()

    /**
     * Column definitions in display order. Index 0 becomes the left header, and the rest become
     * right-aligned headers in `buildHeaders`.
     */
    val algorithmData = mutableListOf<InstrumentData>()

    private var algorithmTypeList: List<RankingType> = listOf()

    var sortDirection = ColumnSortDirection.NONE

    /**
     * Set from a header tag in `pressSortList`. It is passed to the items use case together with
     * `sortDirection`.
     */
    var selectedInstrument: InstrumentData? = null
    var selectedAlgorithm: RankingType? = null

    //<editor-fold desc="LiveData">
    private val _algorithmTypes = MutableLiveData(algorithmTypeList)
    val algorithmTypes: LiveData<List<RankingType>> = _algorithmTypes

    private val _selectedAlgorithmLive = MutableLiveData<RankingType?>(null)
    val selectedAlgorithmLive: LiveData<RankingType?> = _selectedAlgorithmLive

    /**
     * Starts true, so the empty state shows until the first `createItems` posts a result.
     */
    private val _emptyState = MutableLiveData(true)
    val emptyState: LiveData<Boolean> = _emptyState

    private val _items = MutableLiveData<List<AlgorithmItem>>(listOf())
    val items: LiveData<List<AlgorithmItem>> = _items

    private val _headers = MutableLiveData<List<TableHeader>>(listOf())
    val headers: LiveData<List<TableHeader>> = _headers

    private val _exchanges = MutableLiveData<List<String>>(listOf())
    val exchanges: LiveData<List<String>> = _exchanges
    //</editor-fold>

    private fun buildHeaders() {

        val list = mutableListOf<TableHeader>()

        //Set first column
        algorithmData.getOrNull(0)?.let { column ->
            val header = TableHeader.create {
                // The first column takes half the row width and aligns to the start.
                setTitle(ResourceStrings.instance.getString(column.strResId))
                setKey(column.keyResId)
                setGravity(Gravity.START)
                setWeight(0.5f)
                setColumn(column)
            }

            list.addIfNotNull(header)
        }

        //Build other columns
        val restColumns = algorithmData.size - 1
        // The remaining columns share the other half equally. With 3 columns, `restColumns` is 2,
        // so each gets 0.25. With exactly 1 column, `takeLast(0)` is empty and no weight is
        // divided.
        algorithmData.takeLast(restColumns).forEach { column ->
            val header = TableHeader.create {

                setTitle(ResourceStrings.instance.getString(column.strResId))
                setKey(column.keyResId)
                setGravity(Gravity.END)
                setWeight(0.5f / restColumns)
                setColumn(column)
            }

            list.add(header)

        }

        // Uses `postValue` because `onCreate` calls this from an IO coroutine.
        _headers.postValue(list)
    }

    /**
     * Registers this view model for every symbol the server lists for the current `algorithmType`.
     */
    private fun subscribe() = viewModelScope.launch {
        algorithmType.let {
            ServerApi.Instance.executor.algorithms().symbolsFor(it).forEach {
                ServerApi.Instance.executor.algorithms().subscribe(this@AlgorithmViewModel, it.symbolId())
            }
        }
    }

    /**
     * Looks up symbols with the same `algorithmType`, so it mirrors `subscribe` only while that
     * type is unchanged.
     */
    private fun unsubscribe() = viewModelScope.launch {
        algorithmType.let {
            ServerApi.Instance.executor.algorithms().symbolsFor(it).forEach {
                ServerApi.Instance.executor.algorithms().unsubscribe(this@AlgorithmViewModel, it.symbolId())
            }
        }
    }

    private fun createItems() = viewModelScope.launch {

        // Nothing is built until a ranking type is selected. `onCreate` sets one only if the type
        // has any.
        val algorithm = selectedAlgorithm ?: return@launch

        // Passes the whole current state: exchange, sort column and direction, ranking type, and
        // the active instrument ids.
        prepareItemsUseCase.execute(exchange, selectedInstrument, sortDirection, algorithm, instruments)
            .run {
                //Show/Hide empty state
                _emptyState.postValue(isEmpty())

                _items.postValue(this)
            }
    }

    private fun createExchanges() = viewModelScope.launch(Dispatchers.IO) {

        // The last exchange saved for this algorithm type through `selectExchange`.
        val settingsExchange = AppSettings.INSTANCE.getLastAlgorithm(algorithmType)

        prepareExchangesUseCase.execute().let { exchangesList ->
            exchange = when {
                // The saved exchange is reused only if it is still offered. For example, if "A"
                // was saved but the list is ["B", "C"], "B" is chosen. An empty list gives "".
                settingsExchange != null && exchangesList.contains(settingsExchange) -> settingsExchange
                else -> exchangesList.firstOrNull() ?: ""
            }

            _exchanges.postValue(exchangesList)
        }

        // Rebuilds rows once `exchange` is set. `createExchanges` runs in its own coroutine,
        // separate from the caller's.
        createItems()
    }

    fun onCreate(algorithmType: AlgorithmType, algorithmData: List<InstrumentData>) =
        viewModelScope.launch(Dispatchers.IO) {

            this@AlgorithmViewModel.algorithmType = algorithmType

            // Copies the incoming list, then puts its items into the existing `algorithmData`
            // list, which is kept as the same object.
            this@AlgorithmViewModel.algorithmData.replaceAllItems(algorithmData.toList())

            val rankingTypes = RankingType.Companion.getByAlgorithmType(algorithmType)
            _algorithmTypes.postValue(rankingTypes)

            // `selectedAlgorithm` keeps its previous value when there are no ranking types, but
            // the LiveData still receives null.
            rankingTypes.firstOrNull().let {
                if (it != null) selectedAlgorithm = it
                _selectedAlgorithmLive.postValue(it)
            }

            // Exchange selection, headers, subscriptions and the item build are all started from
            // here in this order.
            createExchanges()

            buildHeaders()

            subscribe()

            createItems()
        }

    fun pressSortList(tag: Any, direction: ColumnSortDirection) = viewModelScope.launch {
        sortDirection = direction
        // The tag must be an `InstrumentData` column, otherwise the cast throws
        // `ClassCastException`.
        selectedInstrument = tag as InstrumentData
        createItems()
    }

    fun reloadInstruments(item: AlgorithmItem) {
        // Re-reads the active instruments before rebuilding, so the rows follow the current
        // instrument list.
        instruments = getActiveInstruments().map { it.symbolId }
        createItems()
    }

    fun openInstrument(item: AlgorithmItem) {
        item.algorithmInfo.symbolInfo?.symbolId?.let {
            // Does nothing when the item has no symbol info or symbol id.
            router.showTabletChart(it, false)
        }
    }

    fun selectExchange(exchange: String) {
        this.exchange = exchange

        // Stores the choice per algorithm type, so `createExchanges` can restore it next time.
        AppSettings.INSTANCE.setLastAlgorithm(algorithmType, exchange)

        createItems()
    }

    fun selectAlgorithm(type: RankingType) {
        selectedAlgorithm = type

        createItems()
    }

    fun openMostTraded(item: AlgorithmItem) {
        item.algorithmInfo.symbolInfo?.symbolId?.let {
            // Opens order entry for the row's symbol, but only when the item has a symbol id.
            router.showOrderEntry(
                it,
                ClientPanel.MOB_WL_OE,
                null, null, null, null, null, null, null, "MostTradedFragment", null, null
            )
        }
    }

    fun openTradingScreen() {

        // Pops two screens on tablets and one on phones.
        if (isTablet()) {
            router.back(2)
        } else {
            router.back(1)
        }
    }

    fun refreshItems() {
        createItems()
    }

    fun observeEvents() {
        // Each call adds another set of subscriptions to `disposables`. Removing an alert rebuilds
        // the rows.
        disposables.add(EventBus.observe(AlertRemoveEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                createItems()
            })

        // Only updates for the currently selected ranking type cause a rebuild.
        disposables.add(
            EventBus.observe(AlgorithmEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.rankingType == selectedAlgorithm }
                .subscribe {
                    createItems()
                }
        )

        // The ranking orders its instruments by their quotes (AlgorithmManager.getQuotes), which stream in after the rows
        // are first built: a listed instrument's quote orders the rows again.
        disposables.add(EventBus.observe(AlertUpdateEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .filter { event -> _items.value.orEmpty().any { it.algorithmInfo.symbolInfo?.symbolId == event.quote.symbol?.symbolId } }
            .subscribe {
                createItems()
            })

        // After a reconnect, the active instruments are re-read and exchanges are chosen again,
        // which in turn rebuilds the rows.
        disposables.add(EventBus.observe(ConnectionEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.state == ConnectionState.END_OF_RECONNECT) {
                    instruments = getActiveInstruments().map { it.symbolId }
                    createExchanges()
                }
            })
    }

    /**
     * `clear` disposes the event subscriptions but keeps the container usable, so `observeEvents`
     * can be called again.
     */
    fun clearDisposables() = disposables.clear()

    fun release() {
        // Drops the symbol subscriptions made in `onCreate`. Event subscriptions are left to
        // `clearDisposables`.
        unsubscribe()
    }
}
