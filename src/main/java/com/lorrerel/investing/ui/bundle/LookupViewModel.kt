/*
 * Drives a symbol lookup screen: it keeps one LookupData of filters, turns it into section objects
 * built by LookupSectionRouter, and flattens their rows into LiveData lists for the view. Changes
 * to search text, exchanges or instrument type call requestSymbols, which clears the list, shows
 * loading and asks SymbolQueryRunner for symbols under a fresh request id. The list is rebuilt
 * either at once, when the query returns false, or when an InstrumentListEvent with that id
 * arrives through subscribeToEvents. initialize must run first to create the sections; until then
 * items is empty and prepareItems publishes no rows. Blocks launched on the single-lane dispatcher
 * do not interleave; initialize uses plain Dispatchers.IO instead.
 */
package com.lorrerel.investing.ui.bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.investing.ui.options.lookup.LookupData
import com.lorrerel.investing.ui.lookup.model.SwipeItem
import com.lorrerel.investing.ui.lookup.model.localisation.Localisation
import com.lorrerel.investing.ui.options.model.HeaderItem
import com.lorrerel.investing.ui.options.model.OptionItem
import com.lorrerel.investing.ui.lookup.LookupSectionRouter
import com.lorrerel.investing.ui.lookup.PressAction
import com.lorrerel.investing.ui.lookup.SectionType
import com.lorrerel.investing.ui.search.InstrumentSymbolLoader
import com.lorrerel.investing.ui.search.LookupFilterVisibility
import com.lorrerel.investing.ui.search.SymbolQueryRunner
import com.lorrerel.investing.ui.search.SymbolSearch
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.domain.events.InstrumentListEvent
import com.lorrerel.profinanceapi.data.events.QuoteUpdatedEvent
import com.lorrerel.profinanceapi.b.format.AssetClass
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.NextIdFacade
import com.lorrerel.utils.enums.InstrumentType
import com.lorrerel.utils.extension.debounce
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

class LookupViewModel(
    private val sectorFactory: LookupSectionRouter,
    private val instrumentTypeFiltersUseCase: InstrumentSymbolLoader,
    private val requestUnfixedSymbolsUseCase: SymbolQueryRunner,
    private val allSymbolsUseCase: SymbolSearch,
    private val isVisibleExchangeFilterUseCase: LookupFilterVisibility
) : ViewModel() {

    /**
     * Request id of the latest symbol query; InstrumentListEvent messages with a different
     * requestId are dropped, so a reply to an older query never rebuilds the list.
     */
    private var selectedIndex = 0
    /**
     * Blocks launched on this dispatcher run one at a time, in launch order, when they touch
     * filters and items. It borrows IO threads, so no thread of its own outlives the view model.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    private val disposables = CompositeDisposable()
    /**
     * Set once in init to the debounced wrapper; onSearchTextChanged goes through it, never
     * straight to requestSymbols.
     */
    private var searchTextListener: ((String) -> Unit)? = null
    /**
     * Starts at ALL; initialize copies its instrumentTypes into the new filters, so a type chosen
     * before initialize carries over.
     */
    var instrumentType: InstrumentType = InstrumentType.ALL
    private var items: List<HeaderItem> = emptyList()
    /**
     * Shared filter state read by every query and section build; initialize replaces it whole,
     * other methods change single fields.
     */
    private var filters = LookupData()
    /**
     * Includes the literal "ALL" marker whenever all exchanges are chosen, since initialize and
     * updateExchangeFilter add it.
     */
    val selectedExchanges: Set<String> get() = filters.exchanges

    /**
     * Computed once at construction; initialize and updateExchangeFilter post fresh values later.
     */
    private val _exchangeFilterVisibleLive = MutableLiveData(isVisibleExchangeFilterUseCase.isVisible())
    val exchangeFilterVisible = _exchangeFilterVisibleLive as LiveData<Boolean>
    private val _loadingLive = MutableLiveData(true)
    val isLoading = _loadingLive as LiveData<Boolean>
    private val _itemsLive = MutableLiveData<List<OptionItem>>(emptyList())
    val itemsLive = _itemsLive as LiveData<List<OptionItem>>
    private val _sectionsLive = MutableLiveData<List<InstrumentType>>(emptyList())
    val sectionsLive = _sectionsLive as LiveData<List<InstrumentType>>
    /**
     * These symbol LiveData fields keep their last value; postValue hands values to the main
     * thread, and several posts made before it runs deliver only the last one.
     */
    private val _symbolSelectedLive = MutableLiveData<SymbolId?>(null)
    val symbolSelectedLive = _symbolSelectedLive as LiveData<SymbolId?>
    private val _symbolDeselectedLive = MutableLiveData<SymbolId?>(null)
    val symbolDeselectedLive = _symbolDeselectedLive as LiveData<SymbolId?>
    private val _symbolOpenedLive = MutableLiveData<SymbolId?>(null)
    val symbolOpenedLive = _symbolOpenedLive as LiveData<SymbolId?>
    private val _swipeActionLive = MutableLiveData<Pair<SwipeItem, SymbolId>?>(null)
    val swipeActionLive = _swipeActionLive as LiveData<Pair<SwipeItem, SymbolId>?>

    // Runs the action right away for a known symbol, otherwise after the instrument has been requested
    private fun ensureSymbolLoaded(symbolId: SymbolId, doWhat: () -> Unit) {
        val symbol = ServerApi.Instance.executor.cache.symbols[symbolId]
        // Only a cached symbol that is not active takes the immediate path; an active or uncached
        // one is requested with a count of 1 and the action waits for the callback.
        if (symbol != null && !symbol.isActive) {
            doWhat()
        } else {
            ServerApi.Instance.executor.instrumentManager.requestInstruments(
                symbolId.instrumentId,
                symbolId.routeId, 1
            ) {
                doWhat()
            }
        }
    }

    fun setSelectedFilter(index: Int) {
        // Written directly on the caller's thread, not through the dispatcher, and no query
        // follows.
        filters.selectedFilterIndex = index
    }

    /**
     * Replaces the exchange set and starts a new query, so the view shows loading until results
     * are rebuilt.
     */
    fun onExchangeChanged(exchange: Set<String>) = viewModelScope.launch(dispatcher) {
        filters.exchanges = exchange
        requestSymbols()
    }

    init {
        val handleSearchText: (String) -> Unit = { text ->
            filters.searchText = text
            requestSymbols()
        }
        // Each text change goes through debounce with a 1000 ms delay before searchText is updated
        // and a query starts.
        searchTextListener = debounce(
            delay = 1000L,
            coroutineScope = viewModelScope,
            action = handleSearchText
        )
    }

    fun onSearchTextChanged(text: String) {
        searchTextListener?.invoke(text)
    }

    fun onSwipeAction(swipeItem: SwipeItem, symbolId: SymbolId) {
        ensureSymbolLoaded(symbolId) {
            _swipeActionLive.postValue(Pair(swipeItem, symbolId))
        }
    }

    fun onSymbolClicked(symbol: SymbolInfo) {
        // Membership is checked against the selectedSymbols list given to initialize; clicks never
        // change that list.
        val isSelected = filters.selectedSymbols.contains(symbol.symbolId)
        if (filters.pressAction == PressAction.OPEN) {
            ensureSymbolLoaded(symbol.symbolId) {
                _symbolOpenedLive.postValue(symbol.symbolId)
            }
        } else if (isSelected) {
            ensureSymbolLoaded(symbol.symbolId) {
                _symbolSelectedLive.postValue(symbol.symbolId)
            }
        } else {
            _symbolDeselectedLive.postValue(symbol.symbolId)
        }
    }

    fun onInstrumentTypeSelected(eWLInstrumentType: InstrumentType) = viewModelScope.launch(dispatcher) {
        // Re-selecting the current type does nothing, so no query is sent.
        if (instrumentType != eWLInstrumentType) {
            instrumentType = eWLInstrumentType
            // A fresh mutable copy, so later edits to filters leave the type's own set untouched.
            filters.instrumentTypes = eWLInstrumentType.instrumentTypes.toMutableSet()
            requestSymbols()
        }
    }

    /**
     * Runs on Main so that setting value, not postValue, clears the list and shows loading before
     * any query work is queued.
     */
    private fun requestSymbols() = viewModelScope.launch(Dispatchers.Main) {
        _itemsLive.value = emptyList()
        _loadingLive.value = true
        viewModelScope.launch(dispatcher) {
            selectedIndex = NextIdFacade.nextId()
            // A false result means no reply event is awaited, so the list is rebuilt here;
            // otherwise the InstrumentListEvent handler rebuilds it. The callback passed is empty.
            if (!requestUnfixedSymbolsUseCase.querySymbols(
                    selectedIndex,
                    filters.instrumentTypes,
                    filters.exchanges,
                    filters.searchText
                ) {}
            ) {
                filterSymbols()
                _loadingLive.postValue(false)
                updateItems()
            }
        }
    }

    private fun prepareItems() = viewModelScope.launch(dispatcher) {
        val options: MutableList<OptionItem> = mutableListOf()
        items.forEach { item ->
            val searchPart = filters.searchText.takeIf { item.sectionType != SectionType.ALL }
            options.addAll(item.createItems(searchPart))
        }

        // Sections are posted before items, both through postValue.
        val result = instrumentTypeFiltersUseCase.loadInstrumentData(filters.allowInstrumentTypes)
        _sectionsLive.postValue(result)
        _itemsLive.postValue(options)
    }

    private fun filterSymbols() {
        // Searches with the current text, types and exchanges and overwrites filters.symbols with
        // the result.
        val instruments = allSymbolsUseCase.searchSymbols(
            filters.searchText,
            filters.instrumentTypes.toList(),
            filters.exchanges.toList(),
        )
        filters.symbols = instruments
    }

    private fun updateExchangeFilter() {
        // When "ALL" is chosen the set is rebuilt from the exchange cache as it is now, keeping
        // the marker; a narrower choice is left unchanged.
        if (filters.exchanges.contains("ALL")) {
            val exchanges = ServerApi.Instance.executor
                .cache.exchanges.toMutableSet()
            exchanges.add("ALL")
            filters.exchanges = exchanges
        }
        _exchangeFilterVisibleLive.postValue(isVisibleExchangeFilterUseCase.isVisible())
    }

    fun initialize(
        type: PressAction,
        sections: Array<SectionType>,
        symbolIDs: Array<SymbolId>,
        hideSymbolIDs: Array<SymbolId>,
        selectedFilterIndex: Int,
        localisation: Localisation,
        allowInstrumentTypes: Set<AssetClass>
    ) = viewModelScope.launch(Dispatchers.IO) {
        // Runs on plain Dispatchers.IO, not the single-lane dispatcher, so it can overlap blocks
        // queued there.
        _loadingLive.postValue(true)
        val initFilters = LookupData().also {
            it.pressAction = type
            it.selectedSymbols = symbolIDs.toList()
            it.instrumentTypes = instrumentType.instrumentTypes.toMutableSet()
            // Every cached exchange plus the "ALL" marker, so the lookup starts with all exchanges
            // chosen.
            val exchanges = ServerApi.Instance.executor.cache.exchanges.toMutableSet()
            exchanges.add("ALL")
            it.exchanges = exchanges
            it.searchText = it.searchText
            it.hiddenSymbols = hideSymbolIDs.toList()
            it.selectedFilterIndex = selectedFilterIndex
            it.localisation = localisation
            it.allowInstrumentTypes = allowInstrumentTypes
            it.allowInstrumentTypes = allowInstrumentTypes
            it.instrumentTypes = instrumentType.instrumentTypes.toMutableSet()
            it.symbols = allSymbolsUseCase.searchSymbols(
                it.searchText,
                it.instrumentTypes.toList(),
                it.exchanges.toList(),
            )
        }
        // Swapped in whole before the sections are built, so each section receives this instance
        // and clicks route back to onSymbolClicked.
        filters = initFilters

        // create sections
        items = sections.map { sectionsType ->
            sectorFactory.createSection(
                filters,
                sectionsType
            ) { symbolInfo ->
                onSymbolClicked(symbolInfo)
            }
        }.onEach { it.applyFilter("") }
        // Each section has been filtered with empty text; loading is cleared before prepareItems
        // posts the rows.
        _exchangeFilterVisibleLive.postValue(isVisibleExchangeFilterUseCase.isVisible())
        _loadingLive.postValue(false)
        prepareItems()
    }

    fun pressItem() = viewModelScope.launch(dispatcher) {
        // Rebuilds rows from the sections as they stand, with no filtering or query.
        prepareItems()
    }

    fun updateItems() = viewModelScope.launch(dispatcher) {
        // Unlike the quote handler, sections of type ALL also get the search text here.
        items.forEach { it.applyFilter(filters.searchText) }
        prepareItems()
    }

    fun disposeSubscriptions() {
        // clear disposes the current subscriptions but leaves the container usable for the next
        // subscribeToEvents.
        disposables.clear()
    }

    /**
     * Each call adds new subscriptions, so calls must be paired with disposeSubscriptions or every
     * event is handled more than once.
     */
    fun subscribeToEvents() {
        disposables.add(EventBus.listen(InstrumentListEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.message.requestId == selectedIndex }
            .subscribe {
                // Same rebuild as the false branch of requestSymbols, with an exchange refresh
                // first.
                viewModelScope.launch(dispatcher) {
                    updateExchangeFilter()
                    filterSymbols()
                    _loadingLive.postValue(false)
                    updateItems()
                }
            }
        )
        disposables.add(EventBus.listen(QuoteUpdatedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Every quote update re-runs the symbol search and redraws all sections.
                viewModelScope.launch(dispatcher) {
                    filterSymbols()
                    items.forEach { item ->
                        if (item.sectionType == SectionType.ALL) {
                            // Sections of type ALL refresh with null rather than taking the search
                            // text.
                            item.refresh(null)
                        } else {
                            item.applyFilter(filters.searchText)
                        }
                    }
                    prepareItems()
                }
            }
        )
    }

    companion object
}
