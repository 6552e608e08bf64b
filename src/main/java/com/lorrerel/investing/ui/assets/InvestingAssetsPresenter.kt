/*
 * Shows the current account's assets as a list, keeps live quote and level-3 subscriptions for
 * them, and sends taps to the chart, order entry or asset details. onResume builds the list and
 * listens on the event bus. Account changes, asset updates and the end of a reconnect rebuild the
 * list through prepareList on Dispatchers.Default, then refresh the view on Main. prepareList
 * drops the old subscriptions, collects and sorts the assets, requests symbol data for each asset
 * id not yet in subscribedAssetIds, and subscribes again. detachView drops the quote
 * subscriptions, while clearSubscriptions disposes the event-bus streams.
 */
package com.lorrerel.investing.ui.assets

import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.symbolinfo.AssetValueFormatter
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.goToOrderEntry
import com.lorrerel.investing.ui.openChart
import com.lorrerel.investing.ui.orderentry.model.OrderEntryMode
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi.Instance as ServerApi
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.Asset
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.domain.events.AssetsUpdatedEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.domain.events.InstrumentListEvent
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.AssetClass
import com.lorrerel.profinanceapi.b.format.UnfixType
import com.lorrerel.profinanceapi.utils.math.adjustToLotSize
import com.lorrerel.utils.extension.replaceAllWith
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InvestingAssetsPresenter(private val router: InvestingRouter, private val assetInfoMaker: AssetValueFormatter) :
	BasePresenter<AssetsView>() {

	private val assets = mutableListOf<Asset>()
	private val disposables: CompositeDisposable = CompositeDisposable()
	private val api = ServerApi.repositoryManager.dataCache
	/**
	 * Asset ids whose symbols were already requested. It is cleared on END_OF_RECONNECT so the
	 * requests are sent again.
	 */
	private val subscribedAssetIds = mutableSetOf<Int>()

	private fun prepareList() {
		// Locked because prepareList runs off the main thread. unsubscribeAll must see the old
		// list before it is replaced, and subscribeAll must run after the new one is in place.
		synchronized(assets) {
			unsubscribeAll()
			val accounts = ServerApi.repositoryManager.accountList.items
			collectAssets(accounts)
				.onEach { asset ->
					subscribeAsset(asset)
				}.let {
					assets.replaceAllWith(it)
				}
			subscribeAll()
		}
	}

	private fun collectAssets(accounts: List<Account>): List<Asset> {
		val currentAccount = AppSettings.currentCredentials.account
		// Only the account whose id matches the current credentials adds its assets, and every
		// other account leaves the accumulator as it is.
		return accounts.fold(mutableListOf<Asset>()) { acc, account ->
			if (account.id == currentAccount.id) {
				acc.addAll(account.assets.values)
			}
			acc
		}.sortedWith(compareBy<Asset>({ it.symbolInfo?.instrument?.displayName }, { it.id })).toMutableList()
	}

	private fun initList() {
		// Builds the list on Dispatchers.Default, then updates the placeholder and items on Main
		// only after that work has finished.
		launch(Dispatchers.Main) {
			withContext(Dispatchers.Default) {
				prepareList()
			}
			view?.setPlaceholderVisible(assets.isEmpty())
			view?.showItems(assets)
		}
	}

	private fun subscribeAsset(asset: Asset) {
		val symbolName: String = asset.name
		val instrumentType2List = AssetClass.values().toList()
		val instruments = api.instruments()
		// Both operands are evaluated, because `or` doesn't short-circuit. A skipped asset isn't
		// recorded, so a later prepareList tries it again.
		if (subscribedAssetIds.contains(asset.id) or (ServerApi.connectionManager.connectionState != 2)) return

		subscribedAssetIds += asset.id

		ServerApi.repositoryManager.tradingService.requestSymbols(
			searchPattern = "", instrumentType2s = instrumentType2List, instruments = instruments.toList(),
			searchScope = UnfixType.SORT, symbolsId = asset.id, symbolsName = symbolName
		)
	}

	private fun unsubscribeAll() {
		assets.forEach { asset ->
			asset.symbolInfo?.let {
				// Passes this presenter as the subscriber, and subscribeAll uses the same
				// subscriber.
				ServerApi.repositoryManager.subscriptionManager.unsubscribeQuotes(it.symbolId, this)
				ServerApi.repositoryManager.subscriptionManager.unsubscribeLevel3(it.symbolId, this)
			}
		}
		assets.clear()
	}

	private fun subscribeAll() {
		assets.forEach { asset ->
			asset.symbolInfo?.let {
				ServerApi.repositoryManager.subscriptionManager.subscribeQuotes(it.symbolId, this)
				ServerApi.repositoryManager.subscriptionManager.subscribeLevel3(it.symbolId, this)
			}
		}
	}

	private fun onSessionEvent(event: ConnectionEvent) {
		when (event.state) {
			ConnectionState.RECONNECT -> {
				view?.scrollToTop()
			}

			// Forgets the requested ids so that subscribeAsset sends symbol requests again for the
			// rebuilt list.
			ConnectionState.END_OF_RECONNECT -> {
				subscribedAssetIds.clear()
				initList()
			}

			else -> {}
		}
	}

	fun openChart(asset: Asset) {
		asset.symbolInfo?.symbolId?.let(router::openChart)
	}

	fun getAssetInfoMaker() = assetInfoMaker

	fun openOrderEntry(asset: Asset) {
		// Prefers overrideSymbolInfo. With neither symbol info set, nothing opens.
		val symbolInfo = asset.overrideSymbolInfo ?: asset.symbolInfo ?: return
		router.goToOrderEntry {
			source = ClientPanel.MOB_INV_SELL_ASSETS.id
			mode = OrderEntryMode.ASSET
			symbolId = symbolInfo.symbolId
			quantityType = 1
			assetId = asset.id
			// The quantity goes through its string form into a BigDecimal, which is then adjusted
			// to the symbol's lot size.
			amount = asset.quantity.toString().toBigDecimal().adjustToLotSize(symbolInfo.lotSize)
		}
	}

	fun showAssetDetails(asset: Asset) {
		router.showAssetInfo(asset)
	}

	/**
	 * Returns the backing list itself, which prepareList empties and refills.
	 */
	fun getAssets(): List<Asset> {
		return assets
	}

	/**
	 * Each call adds a new set of bus subscriptions. Without clearSubscriptions between calls,
	 * events get handled more than once.
	 */
	fun onResume() {
		initList()
		disposables.add(
			EventBus.observe(AccountChangedEvent::class.java).observeOn(mainThread())
				.subscribe { event -> initList() })
		disposables.add(EventBus.observe(AppEvent::class.java).observeOn(mainThread())
			.subscribe { event -> view?.scrollToTop() })
		disposables.add(EventBus.observe(AssetsUpdatedEvent::class.java).observeOn(mainThread())
			.subscribe { event ->
				launch(Dispatchers.Main) {
					withContext(Dispatchers.Default) {
						prepareList()
					}
					view?.setPlaceholderVisible(assets.isEmpty())
					view?.showItems(assets)
				}
			}
		)
		disposables.add(EventBus.observe(InstrumentListEvent::class.java).observeOn(mainThread())
			.subscribe { event ->
				val id = event.data.id
				// Maps instrument names to symbol ids, with a null name stored under "". On
				// duplicate names the last symbolId wins, and the sorted map orders entries by
				// name.
				val instruments = event.data.items.flatMap {
					ServerApi.repositoryManager.dataCache.instrumentsByTradableId[it.tradableID]?.toList()
						?: emptyList()
				}.associate {
					(it.instrument.name ?: "") to it.symbolId
				}.toSortedMap()
				ServerApi.repositoryManager.dataCache.assetsById[id]?.let {
					it.symbolMap = instruments
					// Also records the asset's own symbol under its instrument name.
					it.symbolInfo?.let { symbolInfo ->
						it.instrumentsBySymbol.put(symbolInfo.instrument.name, symbolInfo.symbolId)
					}
				}
				view?.scrollToTop()
			}
		)
		disposables.add(EventBus.observe(ConnectionEvent::class.java).observeOn(mainThread())
			.subscribe { sessionEvent -> onSessionEvent(sessionEvent) })
	}

	override fun detachView() {
		// Only the quote and level-3 subscriptions are dropped here. Event-bus streams stay active
		// until clearSubscriptions.
		unsubscribeAll()
		super.detachView()
	}

	fun clearSubscriptions() {
		disposables.clear()
	}
}
