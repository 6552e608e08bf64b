/*
 * Holds the state of the option legs screen and forwards leg actions to an
 * OptionsMasterPapersPresenter keyed by symbol id. After a symbol change, a reconnect or a
 * presenter state change, it re-derives three things from the presenter: the error-or-cleared
 * effect, whether the selected symbol has an order, and the sorted leg list. subscribeToReconnect
 * feeds reconnect events and the presenter's state into this cycle, and clearError undoes both.
 * The LiveData values are set with setValue, except the error state, so callers must be on the
 * main thread.
 */
package com.lorrerel.view.main.optionMaster.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.velocity.R
import com.lorrerel.view.main.optionMaster.OptionMasterItem
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

open class OptionMasterLegsViewModel(val papers: OptionsMasterPapersPresenter) :
    ViewModel() {

    /**
     * Effect is what viewStateLiveData carries: Cleared when orders exist, or ERROR with a
     * localized message when none do.
     */
    interface Effect {
        object Cleared : Effect
        data class ERROR(val message: String) : Effect
    }

    /**
     * ViewState is what paperStateLiveData carries; it starts as Idle and becomes SHOW_ERROR when
     * the presenter reports an Error state.
     */
    interface ViewState {
        object Idle : ViewState
        data class SHOW_ERROR(val value: String) : ViewState
    }

    private val _state = MutableLiveData<ViewState>(ViewState.Idle)
    val paperStateLiveData: LiveData<ViewState> = _state

    private val _paperLegs = MutableLiveData<List<OptionMasterItem>>(emptyList())
    val legsLiveData: LiveData<List<OptionMasterItem>> = _paperLegs

    private val disposable = CompositeDisposable()

    private val enabledLiveData = MutableLiveData<Boolean>(false)
    val enabledFlagLiveData: LiveData<Boolean> = enabledLiveData

    /**
     * Relays papers.state only after subscribeToReconnect adds it, and MediatorLiveData runs the
     * source callback only while effects has an active observer, so the refresh in that callback
     * depends on something observing effects.
     */
    var effects = MediatorLiveData<OptionsMasterPapersPresenter.ViewState>()
        private set

    /**
     * Null until setSymbolId is called.
     */
    private var selectedSymbolId: SymbolId? = null
    private val effectLiveData = MutableLiveData<Effect>(Effect.Cleared)
    val viewStateLiveData: LiveData<Effect> = effectLiveData

    // Without a selected symbol the lookup is done with -1.
    private val selectedInstrument: SymbolInfo?
        get() = ServerApi.Instance.executor.symbolRegistry.getSymbols()[selectedSymbolId ?: -1]

    fun setSymbolId(symbolID: SymbolId) {
        selectedSymbolId = symbolID
        // The effect is refreshed before the legs and the enabled flag, and all three use
        // setValue.
        updateViewState()

        _paperLegs.value = papers.getSortedOrders()
        // If the registry has no entry for the id, hasOrder receives null.
        val enabled=papers.hasOrder(selectedInstrument?.symbolId)
        enabledLiveData.value = enabled
    }

    fun resetOrder(it: OptionMasterItem) {
        papers.resetOrder(it.instrument.symbolId)
    }

    fun setOrderValue(it: OptionMasterItem, value: String) {
        papers.setOrderValue(it.instrument.symbolId, value)
    }

    fun submitOrder(it: OptionMasterItem) {
        papers.submitOrder(it.instrument.symbolId)
    }

    fun cancelOrder(it: OptionMasterItem) {
        papers.cancelOrder(it.instrument.symbolId)
    }

    fun removeOrder(it: OptionMasterItem) {
        // Only the enabled flag is recomputed here; the leg list is not reloaded.
        papers.removeOrder(it.instrument.symbolId)
        val enabled=papers.hasOrder(selectedInstrument?.symbolId)
        enabledLiveData.value = enabled
    }

    fun clearError() {
        // Undoes subscribeToReconnect; clear disposes the reconnect subscription but keeps the
        // CompositeDisposable usable, so subscribing again works.
        this.effects.removeSource(papers.state)
        disposable.clear()
    }

    fun subscribeToReconnect() {
        // observeOn the main thread is needed because the handler calls setValue.
        disposable.add(
            EventBus.events(ConnectionEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it.state) {
                        // Only the end of a reconnect triggers a reload, and every other
                        // connection state is ignored.
                        ConnectionState.END_OF_RECONNECT -> {
                            updateViewState()
                            val enabled=papers.hasOrder(selectedInstrument?.symbolId)
                            enabledLiveData.value = enabled
                            _paperLegs.value = papers.getSortedOrders()
                        }

                        else -> {}
                    }
                })

        // Calling subscribeToReconnect twice without clearError in between adds papers.state again
        // with a new lambda, which MediatorLiveData rejects with IllegalArgumentException.
        this.effects.addSource(papers.state) { state ->
            updateViewState()
            val enabled=papers.hasOrder(selectedInstrument?.symbolId)
            enabledLiveData.value = enabled
            _paperLegs.value = papers.getSortedOrders()

            when (state) {
                is OptionsMasterPapersPresenter.ViewState.Error -> {
                    // postValue delivers asynchronously, and non-error states never reset _state
                    // to Idle, so the last error stays until another one replaces it.
                    _state.postValue(ViewState.SHOW_ERROR(state.message))
                }

                else -> {}
            }
        }
    }

    /**
     * Toggles the selected symbol: it removes the symbol's order if one exists and otherwise opens
     * one with 0 as the second argument. Nothing happens when no symbol resolves.
     */
    fun pressAddRemoveUnderlier() = viewModelScope.launch {
        selectedInstrument?.symbolId?.let {
            when (papers.hasOrder(it)) {
                true -> papers.removeOrder(it);
                false -> papers.openOrder(it, 0)
            }

            // Queried again after the toggle so the flag shows the presenter's actual result
            // rather than the assumed one.
            when (papers.hasOrder(it)) {
                true -> enabledLiveData.value = true
                false -> enabledLiveData.value = false
            }

            // updateViewState is not called here, so the effect is not refreshed by this path.
            _paperLegs.value = papers.getSortedOrders()
        }
    }

    private fun updateViewState() {
        // With no orders the effect becomes ERROR carrying the
        // fragment_option_master_legs_should_be_selected string; one or more orders gives Cleared.
        if (papers.hasNoOrders()) {
            val error =
                ResourceStrings.instance.getString(R.string.fragment_option_master_legs_should_be_selected)
            effectLiveData.value = Effect.ERROR(error)
        } else {
            effectLiveData.value = Effect.Cleared
        }
    }
}
