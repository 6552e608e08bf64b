/*
 * Shows a profile of one instrument as a list of info rows and keeps it current while the screen
 * is visible. onCreate stores the symbol and the requested fields, builds the rows from the cached
 * symbol data through the formatter, and passes them to the view. onResume starts quote and Level3
 * subscriptions and listens for added-instrument events, which can rebuild the rows. onPause ends
 * both.
 */
package com.lorrerel.investing.ui.instrumentProfile

import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.symbolinfo.InstrumentStatField
import com.lorrerel.core.symbolinfo.InstrumentStatFormatter
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.model.events.InstrumentAddedEvent
import com.lorrerel.profinanceapi.trading.SymbolInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstrumentProfilePresenter(
    private val instrumentProfileMaker: InstrumentStatFormatter
) :
    BasePresenter<InstrumentProfileView>() {

    /**
     * Stays null until onCreate, so subscribing, unsubscribing and the event handler do nothing
     * before then.
     */
    private var instrumentId: SymbolId? = null
    /**
     * The view gets this same list instance on every show and refresh, because it is cleared and
     * refilled in place.
     */
    private val items = mutableListOf<InfoRow>()

    private val subscriptions = CompositeDisposable()

    /**
     * Sets the order of the rows; a field the formatter returns null for produces no row.
     */
    private var infoFields: List<InstrumentStatField> = emptyList()

    /**
     * Both fields are set before updateItems, because its IO block reads infoFields.
     */
    fun onCreate(symbolId: SymbolId, infoFields: List<InstrumentStatField>) = launch(Dispatchers.Main) {
        this@InstrumentProfilePresenter.infoFields = infoFields
        this@InstrumentProfilePresenter.instrumentId = symbolId
        updateItems(symbolId)
        view?.showItems(items)
    }

    /**
     * Builds the rows on the IO dispatcher and mutates items on the calling Main context. The Main callers read items only after
     * this returns. If the symbol is not in the store, it returns early and items keeps its
     * previous rows.
     */
    private suspend fun updateItems(symbolId: SymbolId): Boolean? {
        val rows = withContext(Dispatchers.IO) {
            val symbolInfo: SymbolInfo? = ServerApi.Instance.executor.dataCache.symbolMap[symbolId]
            if (symbolInfo == null) {
                return@withContext null
            }

            infoFields.mapNotNull {
                instrumentProfileMaker.createCell(it, symbolInfo)
            }
        } ?: return null
        items.clear()
        // Gives the addAll result; no caller uses it.
        return items.addAll(rows)
    }

    private fun subscribe() {
        this.instrumentId?.let {
            ServerApi.Instance.executor.subscriptionManager.subscribeQuotes(it, this, null)
            ServerApi.Instance.executor.subscriptionManager.subscribeLevel3(it, this, null)
        }
    }

    private fun unsubscribe() {
        this.instrumentId?.let {
            ServerApi.Instance.executor.subscriptionManager.unsubscribeLevel(it, this)
            ServerApi.Instance.executor.subscriptionManager.unsubscribeLevel3(it, this)
        }
    }

    fun onPause() {
        unsubscribe()
        // clear disposes the event listener but leaves the container usable, so the next onResume
        // can add a new one.
        subscriptions.clear()
    }

    fun onResume() {
        subscribe()
        subscriptions.add(
            EventBus.listen(InstrumentAddedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Rebuilds the rows when the added instrument has the same asset type as the shown one
                    launch(Dispatchers.Main) {
                        // Reads instrumentId when the event arrives, not when the listener was
                        // added.
                        val instrument = ServerApi.Instance.executor.dataCache.symbolMap[instrumentId]
                            ?: return@launch

                        if (instrument.instrument.assetType == it.instrument.assetType) {
                            // If the symbol has left the cache, items keeps its old rows and the
                            // refresh shows them again.
                            updateItems(instrument.symbolId)
                            view?.refreshItems(items)
                        }
                    }
                }
        )
    }
}
