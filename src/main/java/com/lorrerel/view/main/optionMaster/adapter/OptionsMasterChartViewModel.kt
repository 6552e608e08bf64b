/*
 * Drives the option analysis chart for one selected symbol. It prices the presenter's orders,
 * builds chart rows and payoff series from them, and publishes formatted price, change and
 * potential gain or loss through LiveData. Callers set the symbol with setSymbolId and then call
 * start. start refreshes everything once, then keeps the data current through alert events, a
 * one-second timer, reconnect events, quote subscriptions and changes in the presenter's state,
 * and stop tears these down. Every LiveData write happens inside viewModelScope coroutines, which
 * run on the main thread.
 */
package com.lorrerel.view.main.optionMaster.adapter

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.cells.MutableValue
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.app.settings.SettingManager
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.symbolinfo.AccountRepository
import com.lorrerel.core.model.symbolinfo.QuoteInfoField
import com.lorrerel.core.symbolinfo.QuoteInfoProvider
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.b.format.DetailLevel
import com.lorrerel.profinanceapi.trading.AccountAsset
import com.lorrerel.profinanceapi.trading.OptionPricer
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.utils.CurrencyFormatter
import com.lorrerel.utils.enums.ChartType
import com.lorrerel.utils.extension.getIntegerColor
import com.lorrerel.utils.extension.getNumberColor
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.roundWithMode
import com.lorrerel.velocity.R
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter
import com.lorrerel.view.main.optionMaster.analysis.ChangeKind
import com.lorrerel.view.main.optionMaster.analysis.ChartSeries
import com.lorrerel.view.main.optionMaster.analysis.OptionsInfoFields
import com.lorrerel.view.main.optionMaster.analysis.PayoffCalculator
import com.lorrerel.view.main.optionMaster.analysis.PositionChartBuilder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * ViewModel for managing the options master chart screen state,
 * including chart data, option pricing, and quote updates.
 *
 * Handles real-time updates from quotes and alerts, and manages chart series calculations.
 */
class OptionsMasterChartViewModel(
    private val context: Context,
    val papers: OptionsMasterPapersPresenter,
    private val prepareQuoteInfoFields: QuoteInfoProvider,
    private val paperPositionInfoMaker: AccountRepository,
) : ViewModel() {
    /**
     * Receives a PotentialGain and then a PotentialLoss each time the P/L series is evaluated, so
     * the value left in it afterwards is the loss.
     */
    private val _potentialSpread = MutableLiveData<PotentialSpreadValue?>(null)
    val potentialSpread: LiveData<PotentialSpreadValue?> = _potentialSpread

    /**
     * Receives a Change value and then a Price value on each refresh, so an observer that
     * subscribes late sees only the Price.
     */
    private val _priceInfo = MutableLiveData<PriceChangeValue?>(null)
    val priceInfo: LiveData<PriceChangeValue?> = _priceInfo

    /**
     * Holds the info rows built from chartOptionInfoItems against the current chart data, in the
     * order of the keys in that resource string.
     */
    private val _buyChartItems = MutableLiveData<List<OrderField>>(emptyList())
    val buyChartItems: LiveData<List<OrderField>> = _buyChartItems

    /**
     * Holds the underlier quote rows returned by the quote info provider for the current paper.
     */
    private val _sellChartItems = MutableLiveData<List<OrderField>>(emptyList())
    val sellChartItems: LiveData<List<OrderField>> = _sellChartItems

    /**
     * Holds the series for the chart type chosen in the option master settings. A call with
     * updateChart set to false leaves it unchanged.
     */
    private val _paperChartItems = MutableLiveData<List<ChartSeries>>(emptyList())
    val paperChartItems: LiveData<List<ChartSeries>> = _paperChartItems

    /**
     * Stays null until setSymbolId is called. While it is null, findCurrentPaper returns null and
     * every refresh coroutine returns without posting anything.
     */
    private var symbolId: SymbolId? = null

    /**
     * Relays the presenter's state only between start and stop. As a MediatorLiveData, it watches
     * that source only while it has an active observer.
     */
    var papersState = MediatorLiveData<OptionsMasterPapersPresenter.ViewState>()
        private set

    /**
     * Collects the three Rx subscriptions made in start. stop clears it instead of disposing it,
     * so a later start can add new subscriptions.
     */
    private val disposables = CompositeDisposable()

    /**
     * Replaces the paper's current price only in the chart data passed to buildChartData. The
     * payoff series always use the paper's own current price.
     */
    private var underlierPrice: Double? = null

    /**
     * Turns a null or NaN value into the no-value string and any infinity, positive or negative,
     * into "∞". Other values are rounded to the asset's precision and then formatted as currency
     * for that asset, so with a precision of 2 the result keeps two decimals.
     */
    private fun formatValue(value: Double?, account2: AccountAsset): String {
        return when {
            value == null || value.isNaN() -> ResourceStrings.instance.getString(R.string.no_value_one)
            value.isInfinite() -> "∞"
            else -> {
                val rounded = roundWithMode(value, account2.precision, null)
                CurrencyFormatter.format(rounded.toBigDecimal(), account2, DetailLevel.SIMPLE)
            }
        }
    }

    /**
     * Calculates the potential spread (gain and loss) for a given chart series and posts the result.
     * @param chartSeries The chart series to evaluate, if any.
     * @return a [Job] representing the coroutine for calculating the potential spread.
     */
    private fun calcPotentialSpread(chartSeries: ChartSeries?): Job = viewModelScope.launch {
        // The asset is read before the callback runs, so both values are formatted against the
        // same asset.
        val account2 = SettingManager.accountSettings.asset
        // Set on the main thread, each in turn: of two posts in a row only the last one reaches the screen.
        PayoffCalculator.INSTANCE.extractRange(chartSeries) { loss, gain ->
            _potentialSpread.value = PotentialSpreadValue.PotentialGain(formatValue(gain, account2))
            // The loss is posted after the gain, so it is the value that remains in the LiveData.
            _potentialSpread.value = PotentialSpreadValue.PotentialLoss(formatValue(loss, account2))
        }
    }

    /**
     * Populates option chart and info for the current paper.
     * @param updateChart If true, the paper chart series are updated as well.
     * @return a [Job] representing the coroutine for populating option info.
     */
    private fun populateOptionInfo(updateChart: Boolean = true): Job = viewModelScope.launch {
        // This value is read but never used in the rest of the method.
        val account = SettingManager.accountSettings.account
        val account2 = SettingManager.accountSettings.asset
        // With no selected paper, or no quote side on it, nothing is recalculated and every output
        // keeps its previous value.
        val currentPaper = findCurrentPaper() ?: return@launch
        val bidSide = currentPaper.bidSide ?: return@launch
        val currentPrice = bidSide.currentPrice()
        val currencyConverter = ServerApi.Instance.executor.currencyConverter
        // The rate converts from the account asset's currency to the paper's currency. A missing
        // currency code on either side is passed as an empty string.
        val conversionRate = currencyConverter.convert(
            account2.assetType?.currencyCode.orEmpty(),
            findCurrentPaper()?.getCurrency().orEmpty()
        )

        // Each order in the presenter becomes an OptionPricer set up from that order and the
        // configured interest rate. It is calculated right away, so every chart builder below gets
        // priced positions.
        val positions = papers.orderList.map { position ->
            OptionPricer(position.instrument.symbolId).apply {
                volatility = position.price
                price = position.order.amount
                iterations = position.order.side.toInt()
                interestRate = AppSettings.INSTANCE.optionMasterSettings.interestRate
                setIndex(position.index)
                calculate()
            }
        }

        val settings = AppSettings.INSTANCE.optionMasterSettings
        val optionsInfo = OptionsInfoFields().apply {
            spotPrice = settings.volatility
            volatility = settings.tPlus.toDouble()
            mode = ChangeKind.VOLATILITY_CHANGE
        }
        // Uses the manual underlier price when one is set, and otherwise the paper's current
        // price.
        val chartData = PositionChartBuilder.INSTANCE.buildChartData(
            positions,
            optionsInfo,
            settings.analyzerChartType,
            underlierPrice ?: currentPrice,
            conversionRate
        )
        // A null result becomes an empty list, so the paper chart is cleared rather than left
        // stale.
        val someChartSeries = PayoffCalculator.INSTANCE.buildChartSeries(
            settings.analyzerChartType,
            positions,
            optionsInfo,
            MutableValue(currentPrice),
            conversionRate
        ) ?: emptyList()

        // The potential spread always needs the P/L series. When the chosen chart type is already
        // P_L, the series above is reused instead of being built a second time.
        val chartSeries = if (settings.analyzerChartType == ChartType.P_L) {
            someChartSeries
        } else {
            PayoffCalculator.INSTANCE.buildChartSeries(
                ChartType.P_L,
                positions,
                optionsInfo,
                MutableValue(currentPrice),
                conversionRate
            ) ?: emptyList()
        }

        // Takes the second series in the list. If fewer than two series exist, null is passed on,
        // and the spread is then computed from null.
        val calculations = chartSeries.getOrNull(1)
        calcPotentialSpread(calculations)

        // Keys that buildRow cannot fill are dropped, so the row count can be smaller than the
        // number of keys.
        val chartQuotes = chartOptionInfoItems.mapNotNull { field ->
            paperPositionInfoMaker.buildRow(field, chartData)
        }

        _buyChartItems.value = chartQuotes
        // The buy rows are always replaced. The paper chart is replaced only on full refreshes, so
        // changing the underlier price leaves the plotted series as they were.
        if (updateChart) _paperChartItems.value = someChartSeries
    }

    /**
     * Sealed interface representing the potential spread values (gain and loss).
     */
    sealed interface PotentialSpreadValue {
        data class PotentialGain(val value: String) : PotentialSpreadValue
        data class PotentialLoss(val value: String) : PotentialSpreadValue
    }

    /**
     * Handles session connection events to refresh data if necessary.
     * @param event The session event to handle.
     */
    private fun handleSessionEvent(event: ConnectionEvent) {
        // Only the end of a reconnect triggers a full refresh, since quotes and positions may have
        // changed while the connection was down. Every other connection state is ignored.
        when (event.state) {
            ConnectionState.END_OF_RECONNECT -> refreshAll()
            else -> { /* no-op */
            }
        }
    }

    /**
     * Looks the selected symbol up in the executor's symbol map every time, so it returns null
     * both when no symbol is set and when the map has no entry for it.
     */
    private fun findCurrentPaper(): SymbolInfo? {
        // Without a selected symbol the lookup is done with -1 as the key
        val symbolel: SymbolInfo? =
            ServerApi.Instance.executor.tradingData.symbols[this.symbolId ?: return null]
        return symbolel
    }

    /**
     * setSymbolId must run before start, or there is no paper to subscribe for. The view model
     * registers itself as the subscriber for both quotes and level 3 data.
     */
    private fun subscribeQuotes() {
        val symbolInfo = findCurrentPaper()
        symbolInfo?.let {
            ServerApi.Instance.executor.subscriptionManager.subscribeQuotes(it.symbolId, this, null)
            ServerApi.Instance.executor.subscriptionManager.subscribeLevel3(it.symbolId, this, null)
        }
    }

    /**
     * The symbol is looked up again here, so if setSymbolId changed it after start, the
     * unsubscribe targets the new symbol rather than the one subscribed.
     */
    private fun unsubscribeQuotes() {
        val symbolInfo = findCurrentPaper()
        symbolInfo?.let {
            ServerApi.Instance.executor.subscriptionManager.unsubscribeQuotes(it.symbolId, this)
            ServerApi.Instance.executor.subscriptionManager.unsubscribeLevel3(it.symbolId, this)
        }
    }

    /**
     * Updates underlier information in the chart view model.
     * @return a [Job] representing the coroutine for updating underlier info.
     */
    private fun updateUnderlierInfoData(): Job = viewModelScope.launch {
        val info1 = findCurrentPaper() ?: return@launch
        _sellChartItems.value = prepareQuoteInfoFields.getChartQuotes(info1)
    }

    /**
     * Sealed interface representing the price and change values.
     */
    sealed interface PriceChangeValue {
        data class Price(val value: String, val color: Int) : PriceChangeValue
        data class Change(val value: String, val color: Int) : PriceChangeValue
    }

    /**
     * Built once, from a '|'-separated resource string. Keys that QuoteInfoField does not
     * recognise are skipped. The list is read only when populateOptionInfo runs, which is after
     * construction has finished.
     */
    private val chartOptionInfoItems = ResourceStrings.instance
        .getString(R.string.default_option_master_chart_option_info_item)
        .split('|')
        .mapNotNull { key -> QuoteInfoField.fromKey(key) }

    /**
     * Updates current price and price change data.
     * @return a [Job] representing the coroutine for updating price and change info.
     */
    private fun showCurrentPriceAndChange(): Job = viewModelScope.launch price@{
        val instrument = findCurrentPaper() ?: return@price
        // A price type code of 0 shows the bid, 1 the last price and 2 the ask, and any other code
        // falls back to the last price. The trend comes from the ask only for the ask case and
        // from the bid otherwise.
        val trigger = instrument.instrument.priceTypeCode.toInt()
        val bidSideValue = instrument.bidSide
        val (priceValue, trend) = when (trigger) {
            0 -> instrument.formatPriceWithType(bidSideValue.bid) to bidSideValue.bidTrend
            1 -> instrument.formatPriceWithType(bidSideValue.last) to bidSideValue.bidTrend
            2 -> instrument.formatPriceWithType(bidSideValue.ask) to bidSideValue.askTrend
            else -> instrument.formatPriceWithType(bidSideValue.last) to bidSideValue.bidTrend
        }
        val changeValue = bidSideValue.changeText(instrument.priceScale.toInt())
        val changeTrend = bidSideValue.lastTrend
        val changePercentValue = bidSideValue.changePercentText()
        val colorValue = bidSideValue.change.getNumberColor(context)
        // The arrow follows the sign of the last-price trend. A null or zero trend gives no arrow.
        val arrowChar = when {
            changeTrend == null -> ""
            changeTrend > 0 -> "↑"
            changeTrend < 0 -> "↓"
            else -> ""
        }
        // Set on the main thread, each in turn: of two posts in a row only the last one reaches the screen.
        withContext(Dispatchers.Main) {
            // A NaN change shows the no-value string in the neutral colour. Otherwise the text
            // combines the change, the arrow and the percent, for example "+1.25 (↑0.8%)".
            if (bidSideValue.change.isNaN())
                _priceInfo.setValue(
                    PriceChangeValue.Change(
                        ResourceStrings.instance.getString(R.string.no_value_one),
                        context.resolveAttributeData(R.attr.color_default_neutral)
                    )
                )
            else
                _priceInfo.setValue(
                    PriceChangeValue.Change(
                        "$changeValue ($arrowChar$changePercentValue)",
                        colorValue
                    )
                )
            _priceInfo.setValue(
                PriceChangeValue.Price(
                    priceValue,
                    trend.getIntegerColor(context)
                )
            )
        }
    }


    /**
     * Starts three independent coroutines without waiting for them, so their results can reach the
     * LiveData in any order.
     */
    private fun refreshAll() {
        populateOptionInfo(true)
        updateUnderlierInfoData()
        showCurrentPriceAndChange()
    }

    /**
     * Only the buy rows and the potential spread are recalculated against the new price. The paper
     * chart is not redrawn.
     */
    fun setUnderlierPrice(value: Double) {
        underlierPrice = value
        populateOptionInfo(false)
    }

    /**
     * Does not resubscribe quotes or refresh anything. Calling it before start is what makes start
     * subscribe to this symbol.
     */
    fun setSymbolId(symbolId: SymbolId) {
        this.symbolId = symbolId
    }

    /**
     * Makes the chart data use the paper's current price again, with the same partial refresh as
     * setUnderlierPrice.
     */
    fun clearUnderlierPrice() {
        underlierPrice = null
        populateOptionInfo(false)
    }

    /**
     * Updates underlier information.
     */
    fun refreshUnderlierInfo() {
        updateUnderlierInfoData()
    }

    /**
     * Each start must be matched by a stop before the next start. A second addSource call on the
     * same source with a new observer lambda makes MediatorLiveData throw.
     */
    fun start() {

        // Fills every output once right away, instead of waiting for the first timer tick or
        // event.
        refreshAll()

        // Reacts only to alerts for the selected paper, and a burst of them within 300 ms results
        // in a single refresh.
        disposables.add(
            EventBus.events(AlertUpdateEvent::class.java)
                .filter { it.quote.symbol?.symbolId == findCurrentPaper()?.symbolId }
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateUnderlierInfoData()
                    showCurrentPriceAndChange()
                })

        // Recomputes the full option chart every second on the main thread, starting one second
        // after start.
        disposables.add(
            Observable
                .interval(
                    1000L, 1000L,
                    TimeUnit.MILLISECONDS
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { populateOptionInfo(true) })

        // Reconnect events are handled on the main thread so that refreshAll starts from there.
        disposables.add(
            EventBus.events(ConnectionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> handleSessionEvent(event) }
        )
        subscribeQuotes()
        // Any change in the presenter's state triggers a full recalculation, as long as
        // papersState is being observed.
        papersState.addSource(
            papers.state
        ) { populateOptionInfo(true) }
    }

    /**
     * Ends every subscription made in start. The last values already posted stay in the LiveData.
     */
    fun stop() {
        disposables.clear()
        papersState.removeSource(papers.state)
        unsubscribeQuotes()
    }

    companion object
}
