/*
 * Starts in loadData, which subscribes to two bus events and posts one immediate update. Each
 * update reads the current asset and account from SettingManager, pushes three formatted rows, the
 * percentage and the chart series to the view, then reapplies masking. The chart series lives only
 * in memory, shared across updates. onPause disposes the subscriptions, so loadData must run again
 * before figures refresh.
 */
package com.lorrerel.investing.ui.accountinfo

import android.content.Context
import com.lorrerel.core.app.settings.SettingManager
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.b.format.DetailLevel
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.utils.CurrencyFormatter
import com.lorrerel.utils.extension.formatGrouped
import com.lorrerel.utils.extension.formatNumber
import com.lorrerel.utils.extension.getNumberColor
import com.lorrerel.velocity.R
import com.lorrerel.view.main.chart.percentChart.PercentChartItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.abs

/**
 * The investing account header: available cash, pending cash (the projected balance) and open P/L
 * of the selected asset, the account's P/L percentage, and the chart of that percentage as this
 * session has seen it. Whether the values show is the investing setting isAccountInfoVisible.
 */
class AccountInfoPresenter(private val context: Context) : BasePresenter<AccountInfoView>() {

    private val disposables = CompositeDisposable()
    /**
     * Percentage samples in arrival order, empty until the first update.
     */
    private val chartItems = mutableListOf<PercentChartItem>()
    private var chartOpen = false

    /** Publishes the figures now and again on every account update, until onPause. */
    fun loadData() {
        disposables.add(EventBus.observe(AppEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { update() })
        disposables.add(EventBus.observe(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Clearing first makes the new account's line start from its own value instead
                    // of continuing the old one.
                    chartItems.clear()
                    update()
                })
        // Posted so figures appear before any event arrives; update returns early while no view is
        // attached.
        postToView { update() }
    }

    /**
     * clear keeps the container usable, so a later loadData can subscribe again.
     */
    fun onPause() = disposables.clear()

    fun togglePasswordVisible() {
        val settings = AppSettings.investingSettings
        // The flipped setting is the one update reads, so later refreshes keep the same masking.
        settings.isAccountInfoVisible = !settings.isAccountInfoVisible
        view?.applyMasking(settings.isAccountInfoVisible)
    }

    fun toggleChartContainer() {
        chartOpen = !chartOpen
        view?.toggleChartContainer(chartOpen)
    }

    private fun update() {
        val view = view ?: return
        val asset = SettingManager.accountSettings.asset
        val precision = asset.precision
        view.setAvailableCash(row(R.string.acc_available_funds, asset.availableFunds, precision))
        view.setPendingCash(row(R.string.projected_balance, asset.projectedBalance, precision))
        view.setOpenPnL(row(R.string.acc_open_net_pl, asset.openNetPl, precision))

        val change = SettingManager.accountSettings.account.pnlPercentage
        // The sign travels in change, so the text carries only the magnitude to two places.
        view.showPercentChange(change, abs(change).formatNumber(2))
        // A sample is added only when the value moves: updates with 1.5, 1.5 and 2.0 give two
        // points. The first update always adds one, since lastOrNull is null.
        if (chartItems.lastOrNull()?.value != change) {
            chartItems += PercentChartItem(System.currentTimeMillis(), change)
        }
        view.setChartVisible(chartItems.isNotEmpty())
        // toList hands the view a snapshot that later appends don't alter.
        view.setChartData(chartItems.toList())
        view.applyMasking(AppSettings.investingSettings.isAccountInfoVisible)
    }

    /**
     * The color is taken from the raw value. The text is grouped to the asset's precision, then
     * given the asset's currency format.
     */
    private fun row(titleRes: Int, value: Double, precision: Int) = InfoRow().apply {
        title = ResourceStrings.instance.getString(titleRes)
        this.value = CurrencyFormatter.format(value.formatGrouped(precision),
                SettingManager.accountSettings.asset, DetailLevel.SIMPLE)
        color = value.getNumberColor(context)
    }
}
