/*
 * Backs a market consensus screen. It holds the chosen consensus direction, the chosen exchange
 * name and the symbol ids of the active instruments, and publishes the prepared items, an empty
 * flag and the exchange names through LiveData. Construction reads the active instruments,
 * registers this view model with every market consensus algorithm and loads the exchange names.
 * Changes of direction, exchange or instruments, plus matching event bus messages, rerun the item
 * use case in viewModelScope. subscribeEvents and disposeSubscriptions pair up around the event
 * bus listeners, while unsubscribeEvents drops the algorithm registrations made at construction.
 */
package com.lorrerel.view.main.instrumentlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.cells.AlgorithmItem
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.data.events.AlgorithmEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.b.format.AlgorithmType
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.RankingType
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.extension.getActiveInstruments
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.view.main.MainNavigator
import com.lorrerel.view.main.consensus.MarketConsensusType
import com.lorrerel.view.main.marketconsensus.PrepareExchangesUseCase
import com.lorrerel.view.main.marketconsensus.PrepareItemsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

class MarketConsensusViewModel(
    private val router: MainNavigator,
    private val prepareItemsUseCase: PrepareItemsUseCase,
    private val prepareExchangesUseCase: PrepareExchangesUseCase,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Symbol ids passed to the item use case as checkedSymbols; re-read at construction, in
     * updateExchanges and after a reconnect.
     */
    private var exchanges: List<SymbolId>
    /**
     * Exchange name sent to the item use case; stays empty until createExchanges finishes, or if
     * it returns no names.
     */
    var exchange = ""

    private val marketConsensusType = MutableLiveData(MarketConsensusType.LONG)
    val marketConsensusTypeLiveData: LiveData<MarketConsensusType> = marketConsensusType

    /**
     * Starts true, so the screen shows its empty state before the first item load.
     */
    private val isEmpty = MutableLiveData(true)
    val isEmptyLiveData: LiveData<Boolean> = isEmpty

    private val items = MutableLiveData<List<AlgorithmItem>>(emptyList())
    val itemsLiveData: LiveData<List<AlgorithmItem>> = items

    private val exchangeNames = MutableLiveData<List<String>>(emptyList())
    val exchangeNamesLiveData: LiveData<List<String>> = exchangeNames

    init {
        exchanges = getActiveInstruments().map { it.symbolId }
        subscribe()
        createExchanges()
    }

    /**
     * The listener is this view model itself, registered once per algorithm id of the market
     * consensus type.
     */
    private fun subscribe() = viewModelScope.launch {
        ServerApi.Instance.executor.algorithmManager.getAlgorithms(AlgorithmType.MARKET_CONSENSUS).forEach {
            ServerApi.Instance.executor.algorithmManager.subscribe(this@MarketConsensusViewModel, it.id)
        }
    }

    private fun unsubscribe() = viewModelScope.launch {
        ServerApi.Instance.executor.algorithmManager.getAlgorithms(AlgorithmType.MARKET_CONSENSUS).forEach {
            ServerApi.Instance.executor.algorithmManager.unsubscribe(this@MarketConsensusViewModel, it.id)
        }
    }

    private fun createItems() = viewModelScope.launch {
        // Falls back to LONG when the LiveData holds null.
        val type = marketConsensusType.value ?: MarketConsensusType.LONG
        val result = prepareItemsUseCase.execute(
            marketConsensusType = type,
            exchangeName = exchange,
            checkedSymbols = exchanges,
        )
        // postValue is used because this runs inside a coroutine; the empty flag is posted before
        // the list it describes.
        isEmpty.postValue(result.isEmpty())
        items.postValue(result)
    }

    private fun createExchanges() = viewModelScope.launch {
        val result = prepareExchangesUseCase.execute()
        // Selects the first exchange name but does not rebuild items, so the list changes only on
        // a later trigger.
        exchange = result.firstOrNull().orEmpty()
        exchangeNames.postValue(result)
    }

    fun updateExchanges(item: AlgorithmItem) {
        exchanges = getActiveInstruments().map { it.symbolId }
        createItems()
    }

    fun onMarketConsensusTypeChanged(marketConsensusType: MarketConsensusType) {
        // Set synchronously, so the createItems call below already reads the new direction.
        this.marketConsensusType.value = marketConsensusType
        createItems()
    }

    fun openExchangeDetails(item: AlgorithmItem) {
        // Nothing opens when the item has no symbol info.
        item.algorithmInfo.symbolInfo?.symbolId
            ?.let { router.showInfo(it) }
    }

    fun onExchangeChanged(exchange: String) {
        this.exchange = exchange
        createItems()
    }

    fun onTradeClicked(item: AlgorithmItem) {
        item.algorithmInfo.symbolInfo?.symbolId?.let {
            // Sends 0 as the operation type when no direction is set.
            val operationType = marketConsensusType.value?.operationType ?: 0
            router.showOrderEntry(it, ClientPanel.MOB_WL_OE, null, operationType, null, null, null, null, null, "MarketConsensusFragment", null, null)
        }
    }

    fun showAccountStatus() {
        // Tablets pop two navigation entries and phones pop one.
        if (isTablet()) {
            router.back(2)
        } else {
            router.back(1)
        }
    }

    fun reloadItems() {
        createItems()
    }

    fun subscribeEvents() {
        with(disposables) {
            add(
                EventBus.listen(AlertRemoveEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { viewModelScope.launch { createItems() } }
            )
            add(
                EventBus.listen(AlgorithmEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Only long and short market consensus rankings trigger a reload; other
                        // algorithm events are ignored.
                        if (it.rankingType == RankingType.MARKET_CONSENSUS_LONG
                            || it.rankingType == RankingType.MARKET_CONSENSUS_SHORT
                        ) {
                            reloadItems()
                        }
                    }
            )
            add(
                EventBus.listen(ConnectionEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // After a reconnect, refresh the active instruments and the exchanges
                        if (it.state == ConnectionState.END_OF_RECONNECT) {
                            // After a reconnect the exchange names are reloaded, which also resets
                            // the chosen exchange to the first name.
                            exchanges = getActiveInstruments().map { it.symbolId }
                            createExchanges()
                        }
                    }
            )
        }
    }

    fun disposeSubscriptions() {
        // clear keeps the composite usable, so subscribeEvents can be called again afterwards.
        disposables.clear()
    }

    fun unsubscribeEvents() {
        // Drops only the algorithm registrations; event bus listeners stay until
        // disposeSubscriptions.
        unsubscribe()
    }
}
