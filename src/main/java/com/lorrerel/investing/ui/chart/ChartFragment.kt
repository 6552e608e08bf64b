/*
 * Shows a chart for one symbol, with period tabs, buy and sell buttons, a watchlist toggle and an
 * available-funds line, as the view side of an MVP pair. newInstance packs the symbol ids, panel
 * id, watchlist flag and market-operation sides into the arguments. onViewCreated reads them back,
 * sets up the buttons, hands the ids to presenter.bindSymbol and wires click, chart and tab
 * listeners to presenter calls. The overridden ChartView methods only render what they are given,
 * and presenter event subscriptions run only between onResume and onPause. Symbols picked in a
 * lookup screen come back as a fragment result and become presenter.addSymbol or removeSymbol
 * calls.
 */
package com.lorrerel.investing.ui.chart

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.StateSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.cells.OrderField
import com.lorrerel.binding.InvestingFragmentChartBinding
import com.lorrerel.binding.TextPairBinding
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.bundle.LookupFragment
import com.lorrerel.investing.ui.lookup.model.localisation.Localisation
import com.lorrerel.investing.ui.lookup.PressAction
import com.lorrerel.investing.ui.lookup.SectionType
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.utils.HapticType
import com.lorrerel.utils.enums.MarketOperationSide
import com.lorrerel.utils.extension.addFragment
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.performHaptic
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.setLeadingDrawable
import com.lorrerel.utils.extension.showToast
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.utils.graphics.drawable.StrokeSpec
import com.lorrerel.utils.view.state.ViewStates
import com.lorrerel.utils.graphics.drawable.createRippleDrawable
import com.lorrerel.utils.graphics.drawable.setSolidColor
import com.lorrerel.velocity.R
import com.lorrerel.view.main.chart.ChartBase

class ChartFragment : BaseMvpLayoutFragment<ChartView, ChartPresenter>(R.layout.investing_fragment_chart), ChartView {

    companion object {
        /**
         * Argument keys. Symbol ids are stored as strings and rebuilt with SymbolId(...) both in
         * onViewCreated and in startObserving, so a key change must be made in all three places.
         */
        private const val BUNDLE_KEY_SYMBOL_ID = "BUNDLE_KEY_SYMBOL_ID"
        private const val BUNDLE_KEY_PANEL_ID = "BUNDLE_KEY_PANEL_ID"
        private const val BUNDLE_DEFAULT_MARKET_OPERATION_SIDE = "BUNDLE_DEFAULT_MARKET_OPERATION_SIDE"
        private const val BUNDLE_KEY_MARKET_OPERATION_SYMBOL_ID = "BUNDLE_KEY_MARKET_OPERATION_SYMBOL_ID"
        private const val BUNDLE_KEY_ADD_TO_WATCHLIST = "BUNDLE_KEY_ADD_TO_WATCHLIST"

        fun newInstance(
            symbolId: SymbolId,
            clientPanel: ClientPanel,
            marketOperationSymbolId: SymbolId,
            addToWatchlist: Boolean,
            defaultMarketOperationSide: List<MarketOperationSide>,
        ): ChartFragment {
            // Symbol ids are stored via their string template and parsed back with the SymbolId
            // constructor. The side list becomes an array because onViewCreated reads it with
            // getSerializable and casts it to Array<MarketOperationSide>; if that cast fails, both
            // trade buttons are hidden.
            val args = bundleOf(
                BUNDLE_KEY_ADD_TO_WATCHLIST to addToWatchlist,
                BUNDLE_KEY_SYMBOL_ID to "$symbolId",
                BUNDLE_KEY_PANEL_ID to clientPanel.id,
                BUNDLE_KEY_MARKET_OPERATION_SYMBOL_ID to "$marketOperationSymbolId",
                BUNDLE_DEFAULT_MARKET_OPERATION_SIDE to defaultMarketOperationSide.toTypedArray(),
            )
            return ChartFragment().apply { arguments = args }
        }
    }

    /**
     * Resolved from scope on first access rather than at construction.
     */
    override val presenter by lazy {
        scope.get<ChartPresenter>()
    }

    private val binding by viewBinding(InvestingFragmentChartBinding::bind)

    /**
     * One drawable instance marks the selected period tab. It has a transparent fill, an 8dp
     * corner, a 1dp stroke in the active-button colour and a ripple around it. onTabSelected
     * attaches it, onTabUnselected removes it and showInterval attaches it to the current tab. It
     * resolves attributes through requireContext, so it must first be used while the fragment is
     * attached.
     */
    private val buttonBackground by lazy {
        GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8.dpToPx().toFloat()
            setSolidColor(Color.TRANSPARENT)

            val border = StrokeSpec()
            border.width = 1.dpToPx().toInt()
            border.color = requireContext().resolveAttributeData(R.attr.investing_color_active_button)

            setStroke(border.width, border.color, border.dashWidth, border.dashGap)
        }.let { shapeDrawable ->
            requireContext().resolveAttributeData(R.attr.color_button_background_ripple).createRippleDrawable(shapeDrawable, shapeDrawable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If an argument is missing, the ids fall back to an empty string and the panel falls back
        // to ClientPanel.MOB_INV_CHART_OE.
        val symbolId = SymbolId(arguments?.getString(BUNDLE_KEY_SYMBOL_ID) ?: "")
        val panelId = arguments?.getInt(BUNDLE_KEY_PANEL_ID, ClientPanel.MOB_INV_CHART_OE.id) ?: ClientPanel.MOB_INV_CHART_OE.id
        val marketOperationSymbolId = SymbolId(arguments?.getString(BUNDLE_KEY_MARKET_OPERATION_SYMBOL_ID) ?: "")
        // operation type 0 is shown on the buy button, 1 on the sell button
        val btnBuyData = (arguments?.getSerializable(BUNDLE_DEFAULT_MARKET_OPERATION_SIDE) as? Array<MarketOperationSide>)?.firstOrNull { it.operationType == 0 }
        if (btnBuyData != null) binding.btnBuy.text = ResourceStrings.getString(btnBuyData.strResId)
        binding.btnBuy.isVisible = btnBuyData != null

        val btnSellData = (arguments?.getSerializable(BUNDLE_DEFAULT_MARKET_OPERATION_SIDE) as? Array<MarketOperationSide>)?.firstOrNull { it.operationType == 1 }
        if (btnSellData != null) binding.btnSell.text = ResourceStrings.getString(btnSellData.strResId)
        binding.btnSell.isVisible = btnSellData != null

        // The presenter gets the symbols and panel before any listener is attached, so it knows
        // them before any click or tab callback can reach it.
        presenter.bindSymbol(symbolId, marketOperationSymbolId, panelId)

        binding.chkWatchlist.setOnClickListener(::onWatchlistClick)

        binding.btnSettings.setOnClickListener(::onLookupClick)

        binding.btnCompare.setOnClickListener(::onIntervalClick)

        binding.btnBuy.setOnClickListener(::onBuyClick)

        binding.btnSell.setOnClickListener(::onSellClick)

        // When the chart reports a symbol change, that symbol is removed from the presenter's set.
        binding.chart.setOnChartListener(object : ChartBase.ChartListener {
            override fun onSymbolChanged(symbolId: SymbolId) {
                presenter.removeSymbol(symbolId)
            }
        })

        // Selecting a tab gives haptic feedback, moves the shared background onto that tab's title
        // and passes the tab's tag to presenter.setInterval. The tag must be an
        // EInvestingChartInterval, as showInterval sets it, or the cast throws. Reselection does
        // nothing.
        binding.tabPeriods.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.tabPeriods.performHaptic(HapticType.VIBRATE_PRESS)
                tab.customView?.let { TextPairBinding.bind(it) }?.titleText?.background = buttonBackground
                presenter.setInterval(tab.tag as EInvestingChartInterval)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let { TextPairBinding.bind(it) }?.titleText?.background = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    override fun initLifecycle() {
        // StateListDrawable takes the first state that matches, so the selected icon must be added
        // before WILD_CARD. Otherwise the unchecked icon would always win.
        binding.chkWatchlist.setLeadingDrawable(StateListDrawable().apply {
            addState(ViewStates.selected(), AppCompatResources.getDrawable(requireContext(), R.drawable.investing_ic_round_check_true))
            addState(StateSet.WILD_CARD, AppCompatResources.getDrawable(requireContext(), R.drawable.investing_ic_round_check_false))
        })

        // Buy and sell share the same shape, an 8dp corner with a ripple, and differ only in the
        // themed fill colour.
        binding.btnBuy.setBackgroundResDrawable(GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setSolidColor(requireContext().resolveAttributeData(R.attr.investing_color_buy))
            cornerRadius = 8.dpToPx().toFloat()
        }.let { shapeDrawable ->
            requireContext().resolveAttributeData(R.attr.color_button_background_ripple).createRippleDrawable(shapeDrawable, shapeDrawable)
        })


        binding.btnSell.setBackgroundResDrawable(GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setSolidColor(requireContext().resolveAttributeData(R.attr.investing_color_sell))
            cornerRadius = 8.dpToPx().toFloat()
        }.let { shapeDrawable ->
            requireContext().resolveAttributeData(R.attr.color_button_background_ripple).createRippleDrawable(shapeDrawable, shapeDrawable)
        })

        // One disabled-state drawable instance is handed to both buttons.
        val disableBackground = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setSolidColor(requireContext().resolveAttributeData(R.attr.investing_color_disable_button))
            cornerRadius = 8.dpToPx().toFloat()
        }.let { shapeDrawable ->
            requireContext().resolveAttributeData(R.attr.color_button_background_ripple).createRippleDrawable(shapeDrawable, shapeDrawable)
        }

        binding.btnBuy.setDisableBackgroundResDrawable(disableBackground)
        binding.btnSell.setDisableBackgroundResDrawable(disableBackground)
    }

    /**
     * Title, text and colour are copied straight from the OrderField.
     */
    override fun showAvailableFunds(value: OrderField) {
        binding.availableFundsKey.text = value.title
        binding.availableFundsValue.text = value.text
        binding.availableFundsValue.setTextColor(value.color)
    }

    override fun showInterval(currentPeriod: EInvestingChartInterval) {
        // The tabs are rebuilt from scratch on each call. addTab with true selects the current
        // interval's tab, which runs the onTabSelected listener set in onViewCreated and so calls
        // presenter.setInterval with that same interval. For example, if the current interval is
        // the third available one, only the third tab gets the outlined background and the
        // selection.
        binding.tabPeriods.removeAllTabs()
        EInvestingChartInterval.available().forEach { chartPeriod ->
            val tab = binding.tabPeriods.newTab().apply {
                tag = chartPeriod
                customView = layoutInflater.inflate(R.layout.investing_element_chart_period, null).apply {
                    TextPairBinding.bind(this).titleText.apply {
                        text = chartPeriod.toString()
                        setTextColor(context.resolveAttributeData(R.attr.investing_color_active_button))
                        if (currentPeriod == chartPeriod) {
                            background = buttonBackground
                        }

                    }
                }
            }

            binding.tabPeriods.addTab(tab, currentPeriod == chartPeriod)
        }
    }

    override fun showSymbolQuote(symbolId: SymbolId, delay: Int) {
        with(binding) {
            // The delay badge appears only for a positive delay. Its click handler captures this
            // call's delay, so a later call replaces the value shown.
            btnDelay.isVisible = delay > 0
            btnDelay.setOnClickListener { view ->
                showDelayToast(delay, view)
            }
        }
    }

    override fun showChartData(account: Account, symbolID: SymbolId, compareSymbolIds: List<SymbolId>, period: EInvestingChartInterval) {
        // Symbols are applied before the interval, in this order, on every call.
        binding.chart.updateSymbols(symbolID, account, compareSymbolIds)
        binding.chart.changeInterval(period)
    }

    override fun showIndicators(symbolIDs: List<SymbolId>, hideSymbolIDs: List<SymbolId>, instrumentType: Int, isCompareCompatibleFeed: Boolean, localization: Localisation) {
        // The result listener is registered on the activity's fragment manager under "REQUEST_KEY"
        // and tied to viewLifecycleOwner. It is therefore dropped when this view is destroyed, and
        // each call replaces the previous listener for that key.
        val fragment = LookupFragment.newInstance(
            type = PressAction.SELECT,
            sections = listOf(SectionType.ALREADY_ADDED, SectionType.COMMON),
            symbolIDs = symbolIDs,
            hideSymbolIDs = hideSymbolIDs,
            maxSymbols = instrumentType,
            localization = localization,
            showBack = isCompareCompatibleFeed
        )
        with(requireActivity()) {
            supportFragmentManager.addFragment(fragment, InvestingRouter.getMainContainerId(), true, "InvestingLookupFragment")
            supportFragmentManager.setFragmentResultListener("REQUEST_KEY", viewLifecycleOwner, ::onSymbolResult)
        }
    }

    override fun showOrderEntryHint() {
        // Both trade buttons are hidden, whatever sides the arguments provided.
        with(binding) {
            btnBuy.isVisible = false
            btnSell.isVisible = false
        }
    }

    override fun showTradingState(showWatchlist: Boolean, selected: Boolean) {
        with(binding) {
            // The toggle is visible only when the caller passed the add-to-watchlist flag and
            // showWatchlist is true. A missing argument counts as false.
            chkWatchlist.isVisible = showWatchlist && arguments?.getBoolean(BUNDLE_KEY_ADD_TO_WATCHLIST) == true
            // The label is refreshed after isSelected changes because updateWatchlistText reads
            // the selected state.
            chkWatchlist.isSelected = selected
            updateWatchlistText()
        }
    }

    override fun showIntervalPicker(interval: EInvestingChartInterval) {
        binding.chart.changeInterval(interval)
    }

    private fun showDelayToast(seconds: Int, view: View) {
        // The delay in seconds is inserted into the localised pattern with String.format.
        view.showToast(ResourceStrings.getString(R.string.delay_string_pattern).format(seconds))
    }

    /** The header, cleared for each screen opened, shows the chart's symbol (its screen on top). */
    override fun startObserving() {
        // The symbol is looked up by the same argument id used in onViewCreated. The header is
        // updated only when the host activity is an InvestingActivity.
        val symbol = ServerApi.Instance.dataCache.symbolStorage.symbolInfos[SymbolId(arguments?.getString(BUNDLE_KEY_SYMBOL_ID) ?: "")]
        (activity as? InvestingActivity)?.investingHeader?.updateHeader(symbol)
    }

    override fun onPause() {
        super.onPause()
        // Presenter subscriptions are cleared on pause and recreated in onResume, so no events are
        // handled while the fragment is not resumed.
        presenter.clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeToEvents()
    }

    /**
     * Each click handler ignores its view and forwards to one presenter call. Which button reaches
     * which handler is set in onViewCreated.
     */
    private fun onWatchlistClick(view: View) {
        presenter.syncPositions()
    }

    private fun onLookupClick(view: View) {
        presenter.showChart()
    }

    private fun onIntervalClick(v: View) {
        presenter.showIndicators()
    }

    private fun onBuyClick(v: View) {
        presenter.openBuyOrder()
    }

    private fun onSellClick(v: View) {
        presenter.openSellOrder()
    }

    /**
     * A single result bundle may carry both an added and a removed id. Both are applied, the
     * addition first, and an absent id is skipped.
     */
    private fun onSymbolResult(requestKey: String, bundle: Bundle) {
        LookupFragment.getAddSymbolId(bundle)?.let { symbolId ->
            presenter.addSymbol(symbolId)
        }

        LookupFragment.getRemoveSymbolId(bundle)?.let { symbolId ->
            presenter.removeSymbol(symbolId)
        }
    }

    private fun updateWatchlistText() {
        // The text follows isSelected, so it must be refreshed after every selection change.
        binding.chkWatchlist.text = ResourceStrings.getString(if (binding.chkWatchlist.isSelected) R.string.investing_remove_from_watchlist else R.string.investing_add_to_watchlist)
    }

}
