/*
 * Drives a screen that shows one custom instrument set: its image, title and description, plus a
 * list of its enabled symbols taken from the server data cache. loadInstrument clears and
 * unsubscribes the old items, then createCustomList gathers symbols on the IO dispatcher and
 * replaces items on the main thread. Symbol data missing from the cache is requested from the
 * server at most once per id. subscribeToEvents wires alert removals, a 500 ms redraw timer and
 * reconnects, and clearSubscriptions disposes all three.
 */
package com.lorrerel.investing.ui.thematic

import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.symbolinfo.InstrumentColumn
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.header.InvestingHeader
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.CustomInstrument
import com.lorrerel.profinanceapi.trading.Instrument
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.trading.InstrumentQuote
import com.lorrerel.utils.enums.ColumnSortDirection as SortDirection
import com.lorrerel.utils.extension.replaceAllItems
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InvestingThematicPresenter(
	private val router: InvestingRouter,
	private val presenterHeader: InvestingHeader
) : BasePresenter<ThematicView>() {
	private val disposables = CompositeDisposable()

	val items: MutableList<InstrumentQuote> = mutableListOf()
	private var selectedList: CustomInstrument? = null

	/**
	 * Ids already asked for via requestSymbols, so an empty cache entry triggers at most one
	 * request per id for this presenter's life; nothing here clears it.
	 */
	private val requestedInstrumentIds = mutableSetOf<Long>()

	private val sortModes: List<InstrumentColumn> = AppSettings.investingSettings.sortModes

	private var sortField: InstrumentColumn = InstrumentColumn.CHANGE_PERCENT
	private var sortDirection: SortDirection = SortDirection.DOWN

	/**
	 * Existing items are unsubscribed before clearing so no subscriptions outlive the list. If the
	 * id is missing, selectedList keeps its previous value.
	 */
	fun loadInstrument(id: Long) = launch(Dispatchers.Main) {
		items.forEach { item -> unsubscribeInstrument(item.symbolInfo) }
		items.clear()
		view?.showProgress(true)
		val instrument = ServerApi.Instance.dataCache.customInstruments[id]
		if(instrument == null) {
			view?.showEmptyState()
		} else {
			view?.showImage(instrument.image)
			view?.setTitle(instrument.title)
			view?.showDescription(instrument.description)

			createCustomList(instrument)
			// Set only after createCustomList finishes, so a reconnect during loading still
			// reloads the earlier selection.
			selectedList = instrument
		}
	}

	private suspend fun createCustomList(customInstrument: CustomInstrument) = withContext(Dispatchers.IO) {
		// For example, two instrument ids with three cached orders and none give three symbols,
		// and the empty id triggers one server request. The enabled-route filter then drops
		// symbols, and each remaining one may be subscribed before being mapped to its instrument.
		val newItems = customInstrument.instrumentIds.flatMap { id ->
			getOrdersFor(id)
		}.filter { symbol ->
				symbol.route.isEnabled
			}.mapIndexed { index, symbol ->
				removeIfCached(symbol.symbolId)
				symbol.instrument
			}
		// items is only replaced on the main thread, the same thread that reads it for redraws and
		// clears it on detach.
		withContext(Dispatchers.Main) {
			items.replaceAllItems(newItems)
			view?.showProgress(false)
			view?.showPlaceholder(items.isEmpty())
			view?.refreshItems()
		}
	}

	private fun removeIfCached(symbolId: SymbolId): Boolean {
		val symbolInfo = ServerApi.Instance.dataCache.instrumentsBySymbolId[symbolId]
		// Subscribes only when the symbol is cached and has no level 1 subscription yet, returning
		// false in that case and true otherwise.
		if (symbolInfo != null && !ServerApi.Instance.subscriptionManager.isLevel1Subscribed(symbolId)) {
			onStatusChanged(symbolInfo)
			return false
		}
		return true
	}

	private fun getOrdersFor(id: Long): MutableList<SymbolInfo> {
		// A missing cache entry counts the same as an empty one.
		val orders = ServerApi.Instance.dataCache.ordersByInstrumentId[id] ?: emptySet()
		val isEmpty = orders.isEmpty()
		// nothing cached yet: ask the server for this instrument once
		if (isEmpty && !requestedInstrumentIds.contains(id)) {

			requestedInstrumentIds += id
			ServerApi.Instance.instrumentManager.requestSymbols(id)
		}
		return orders.toMutableList()
	}

	fun clearSubscriptions() {
		disposables.clear()
	}

	fun subscribeToEvents() {
		// throttleFirst turns a burst of removals within 500 ms into a single rebuild of the
		// selected list.
		disposables.add(EventBus.observe(AlertRemoveEvent::class.java)
			.throttleFirst(500, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { event ->
				loadSelectedList()
			})

		// Redraws the view every 500 ms on the main thread while subscribed.
		disposables.add(Observable.interval(500, 500, TimeUnit.MILLISECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				view?.showItems()
			})

		disposables.add(EventBus.observe(ConnectionEvent::class.java)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { event -> handleInstrumentEvent(event) })
	}

	private fun handleInstrumentEvent(event: ConnectionEvent) {
		when (event.state) {
			ConnectionState.END_OF_RECONNECT -> {
				// After a reconnect the whole selected list is reloaded, unsubscribing and
				// rebuilding its items.
				selectedList?.let { loadInstrument(it.id) }
			}

			else ->
				Unit
		}
	}

	private fun onStatusChanged(symbolInfo: SymbolInfo?) {
		if (symbolInfo == null) {
			return
		}
		ServerApi.Instance.subscriptionManager.subscribeLevel(symbolInfo.symbolId, this)
		ServerApi.Instance.subscriptionManager.subscribeLevel3(symbolInfo.symbolId, this)
	}

	fun openNextPage() {
		router.back(1)
	}

	fun showInstrumentInfo(instrumentInfo: Instrument) {
		router.showInstrumentInfo(instrumentInfo.symbolId)
	}

	private fun loadSelectedList() = launch {
		selectedList?.let {
			createCustomList(it)
		}
	}

	override fun detachView() {
		super.detachView()
		// Unlike onDestroyed, detaching also drops the per-symbol subscriptions before clearing.
		items.forEach { unsubscribeInstrument(it.symbolInfo) }
		items.clear()
	}

	override fun onDestroyed() {
		super.onDestroyed()
		items.clear()
	}

	private fun unsubscribeInstrument(symbolInfo: SymbolInfo?) {
		// Items without symbol info are skipped.
		symbolInfo ?: return
		ServerApi.Instance.subscriptionManager.unsubscribeQuotes(symbolInfo.symbolId, this)
		ServerApi.Instance.subscriptionManager.unsubscribeLevel3(symbolInfo.symbolId, this)
	}

	override fun onStart() {
		super.onStart()
		presenterHeader.title = ""
	}
}
