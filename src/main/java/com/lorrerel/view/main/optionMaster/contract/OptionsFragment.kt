/*
 * Shows an option chain for one underlier: a tab per expiry series, a vertical list of strike
 * rows, a horizontal strip of strategy legs and a header for the current strategy. The presenter
 * owns the data. Both adapters wrap the presenter's own lists, so the view callbacks only redraw,
 * select or scroll. Calls run in a fixed order: onCreate ties the presenter's papers to the
 * activity lifecycle, onViewCreated reads the arguments and builds the lists, and then
 * selectSymbol starts loading. onResume and onPause start and stop the subscriptions, and
 * onDestroy releases the papers and closes the presenter's scope.
 */
package com.lorrerel.view.main.optionMaster.contract

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.cells.OptionSeries
import com.lorrerel.binding.FragmentOptionsBinding
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.utils.enums.MasterType
import com.lorrerel.utils.enums.StrikeRange
import com.lorrerel.utils.extension.DatePattern
import com.lorrerel.utils.extension.bindSymbol
import com.lorrerel.utils.extension.clearEndDrawable
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.formatDateTime
import com.lorrerel.utils.extension.getColorByAttr
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.notifyAllItemsChanged
import com.lorrerel.utils.extension.runOnMainThread
import com.lorrerel.utils.extension.setEndDrawable
import com.lorrerel.utils.extension.setRightDrawable
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.utils.graphics.drawable.StrokeSpec
import com.lorrerel.utils.graphics.drawable.createRipple
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.CenterLayoutManager
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.customViews.SpanningLinearLayoutManager
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.optionMaster.adapter2.OptionMasterAdapter
import com.lorrerel.view.main.optionMaster.adapter2.TextItemAdapter
import com.lorrerel.view.main.optionMaster.settings.ActiveTradingSettingDialog
import com.lorrerel.view.main.optionMaster.strategy.StrategyInfoFragment
import com.lorrerel.view.main.optionMaster.strategies.Strategy
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class OptionsFragment : BaseMvpLayoutFragment<OptionMasterView, OptionsMasterStrikesPresenter>(R.layout.fragment_options), OptionMasterView {
    private val binding by viewBinding(FragmentOptionsBinding::bind)

    // The presenter lives in its own Koin scope, which is closed in onDestroy
    override val presenter: OptionsMasterStrikesPresenter by lazy {
        // getOrCreateScope reuses an open scope with this id, so instances that live together get
        // the same presenter. linkTo lets lookups fall back to this fragment's own scope.
        val optionMasterScope = getKoin().getOrCreateScope("OPTION_MASTER", named("OPTION_MASTER"))
        optionMasterScope.linkTo(scope)
        optionMasterScope.get<OptionsMasterStrikesPresenter>()
    }

    /**
     * Both adapters are assigned only in onViewCreated, so refreshTable or notifyDataChanged
     * called before that throws UninitializedPropertyAccessException.
     */
    private lateinit var optionMasterRvAdapter: OptionMasterAdapter
    private lateinit var legsAdapter: TextItemAdapter

    companion object {
        /**
         * The symbol id is stored as a String and the underlier id as an Int, and onViewCreated
         * reads them back with getString and getInt under the same keys.
         */
        fun newInstance(underlierId: Int, symbolInfo: SymbolInfo) = OptionsFragment().apply {
            arguments = bundleOf(
                "BUNDLE_KEY_SYMBOL_ID" to symbolInfo.symbolId.toString(),
                "BUNDLE_KEY_UNDERLIER_INSTRUMENT_ID" to underlierId
            )
        }
    }

    private fun setupLegsList() {
        // The adapter is built over presenter.entries itself, so changes the presenter makes to
        // that list appear after a notify call and need no new adapter.
        val adapter = TextItemAdapter(presenter.entries).apply {
            setHasStableIds(true)
        }
        with(binding.infoList) {
            setHasFixedSize(true)
            // With no animator, rebinding every item on each quote refresh runs no change
            // animations.
            itemAnimator = null
            layoutManager = SpanningLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        legsAdapter = adapter
    }

    private fun setupOptionsList() {
        // Rows and orders come straight from the presenter, and a tap on a quote passes its symbol
        // id and payload back to presenter.onQuoteClicked.
        val adapter = OptionMasterAdapter(
            presenter.rows,
            presenter.papers.orders
        ) { symbolId, data ->
            presenter.onQuoteClicked(symbolId, data)
        }.apply {
            setHasStableIds(true)
        }
        with(binding.optionsList) {
            setHasFixedSize(true)
            itemAnimator = null
            layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                ExcludingDividerDecoration(
                    ContextCompat.getDrawable(context, R.drawable.divider_list_1dp)
                )
            )
            this.adapter = adapter
        }
        optionMasterRvAdapter = adapter
    }

    private fun showStrategyChoice() {
        // The list is read once, so values, icons and titles come from the same snapshot and line
        // up by index.
        val strategies = presenter.papers.applicableStrategies
        DialogManager.instance.createChoiceItem<Strategy> {
            itemsValue { strategies }
            setIcons { strategies.map { ContextCompat.getDrawable(requireContext(), it.iconRes) } }
            itemsTitle { strategies.map { it.toString() } }
            itemDefault { presenter.papers.currentStrategy }
            onItemSelected { presenter.papers.changeStrategy(it) }
            setOnInfoClick {
                StrategyInfoFragment.newInstance(it).show(childFragmentManager, "StrategyInfoFragment")
            }
        }
    }

    override fun setSelectedIndex(index: Int) {
        // The chart button and legs container appear only on a tablet with at least one leg: index
        // 0 hides both, and index 2 on a tablet shows them with the text "2 " followed by the legs
        // string.
        binding.btnChart.isVisible = index > 0 && isTablet()
        binding.containerLegs.isVisible = index > 0 && isTablet()
        binding.tvLegsInContract.text =
            "$index " + ResourceStrings.instance.getString(R.string.fragment_option_master_legs_in_strategy)
    }

    override fun showOrderInfo(symbol: SymbolInfo) {
        binding.includeSymbolInfo.bindSymbol(symbol) {
            (requireActivity() as MainActivity).mainNavigator.showOrderEntry(symbol.symbolId, ClientPanel.MOB_OPTIONS_PANEL, null, null, null, null, null, null, null, "OptionsFragment", null, null)
        }
    }

    override fun showPaperMarker(value: Strategy) {
        binding.imgStrategy.setImageResource(value.iconRes)
        binding.layoutStrategy.text = value.toString()
        // The strategy name can change length, so layout is asked for again after the text is set.
        binding.layoutStrategy.requestLayout()
        binding.btnStrategyType.text = value.typeLabel
        binding.btnStrategySide.text = value.sideLabel
        binding.btnStrategyType.isVisible = value.isAdjustable
        // The side button shows only for expiry-matched strategies while hedges are off. The type
        // button depends only on isAdjustable.
        binding.btnStrategySide.isVisible = value.isExpiryMatched && presenter.papers.isHedgesEnabled.not()

        // Side 1 takes the bid colour and a down arrow. Any other side value takes the ask colour
        // and an up arrow.
        val sideColor = if (value.side == 1) {
            binding.btnStrategySide.setRightDrawable(R.drawable.ic_text_arrow_down)
            requireContext().getColorByAttr(R.attr.color_option_master_bid)
        } else {
            binding.btnStrategySide.setRightDrawable(R.drawable.ic_text_arrow_up)
            requireContext().getColorByAttr(R.attr.color_option_master_ask)
        }
        binding.btnStrategySide.setTextColor(sideColor)
        TextViewCompat.setCompoundDrawableTintList(binding.btnStrategySide, ColorStateList.valueOf(sideColor))

        // The button's outline is a 1dp stroke with 4dp corners in the side colour, so the border
        // is redrawn whenever the side flips.
        val shape = GradientDrawable().apply {
            setGradientType(GradientDrawable.LINEAR_GRADIENT)
            setShape(GradientDrawable.RECTANGLE)
            val stroke = StrokeSpec().apply {
                color = sideColor
                width = 1.dpToPx().toInt()
            }
            setStroke(stroke.width, stroke.color, stroke.dashWidth, stroke.dashGap)
            cornerRadius = 4.dpToPx()
        }
        val rippleColor = requireContext().getColorByAttr(R.attr.color_button_background_ripple)
        binding.btnStrategySide.background = createRipple(rippleColor, shape, shape)
    }

    override fun showItems(series: List<OptionSeries>) {
        // Every tab is rebuilt from scratch, and an empty list leaves none. Each tab keeps its
        // series in the tag, which the selection listener reads back.
        binding.tabLayout.removeAllTabs()
        for (optionSeries in series) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                tag = optionSeries
                view.id = R.id.id_option_master_series
                text = optionSeries.date.formatDateTime(
                    DatePattern.ddMMyyyy,
                    timeZone = presenter.getTimeZone()
                )
            }, false)
        }
    }

    override fun setLoading(isLoading: Boolean) {
        binding.btnBack.isVisible = isLoading
    }

    override fun setTitleRes(position: Int) {
        // A negative position means there is nothing to scroll to.
        if (position < 0) return
        // The instant jump brings the row near, and the posted smooth scroll runs after that jump
        // has been laid out.
        binding.optionsList.scrollToPosition(position)
        binding.optionsList.post {
            binding.optionsList.smoothScrollToPosition(position)
        }
    }

    override fun showMessage(value: String) {
        binding.txtStrike.text = value
    }

    override fun setAskEnabled(isClickable: Boolean) {
        // The strike text is tappable, and shows the dropdown arrow, only when enabled.
        if (isClickable) {
            binding.txtStrike.isClickable = true
            binding.txtStrike.setEndDrawable(R.drawable.ic_arrow_down)
        } else {
            binding.txtStrike.isClickable = false
            binding.txtStrike.clearEndDrawable()
        }
    }

    override fun setColorRes(position: Int) {
        // An out-of-range position gives a null tab and nothing happens. Selecting a tab fires
        // onTabSelected, which passes the series to presenter.setSeries.
        binding.tabLayout.getTabAt(position)?.select()
    }

    override fun setSubtitle(value: String) {
        DialogManager.instance.createAlert {
            message { value }
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The placeholder is hidden while loading and shown again when loading ends, unless
        // showPlaceholder or setVisible changes it later.
        binding.progressLoad.isVisible = isRefreshing
        binding.placeholder.isGone = isRefreshing
    }

    override fun showPlaceholder(isVisible: Boolean) {
        binding.placeholder.isVisible = isVisible
    }

    override fun close() {
        // Posting to the main thread lets this run from background callbacks and from
        // onViewCreated's early return.
        runOnMainThread {
            (requireActivity() as? MainActivity)?.mainNavigator?.back(1)
        }
    }

    override fun setVisible(isVisible: Boolean) {
        // The placeholder and the tabs with the strike filter are shown in turn, never together.
        binding.placeholder.isVisible = isVisible
        binding.tabLayout.isVisible = !isVisible
        binding.containerStrikeFilter.isGone = isVisible
    }

    override fun refreshTable() {
        optionMasterRvAdapter.update()
    }

    override fun setBidEnabled(showBidField: Boolean) {
        // Off while the expiries are rebuilt, on once the chain is there and the connection is up.
        binding.ibFilter.isEnabled = showBidField
    }

    override fun refreshHeaderQuotes() {
        binding.infoList.notifyAllItemsChanged(0)
    }

    override fun showStrikeRangeChoice() {
        DialogManager.instance.createChoiceItem<StrikeRange> {
            // Titles and values both come from StrikeRange.values() in the same order, so the
            // picked index maps to the matching range.
            itemsTitle { StrikeRange.values().map { it.title } }
            itemsValue { StrikeRange.values().toList() }
            itemDefault { AppSettings.INSTANCE.optionMasterSettings.strikeRange }
            onItemSelected { presenter.setFilter(it) }
        }
    }

    override fun clearItems() {
        binding.optionsList.notifyAllItemsChanged(0)
    }

    override fun notifyDataChanged() {
        // The strategy container follows whether the adapter has any rows, checked before update
        // refreshes the table.
        binding.containerStrategy.isVisible = optionMasterRvAdapter.items.isNotEmpty()
        optionMasterRvAdapter.update()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading presenter here creates the Koin scope. The observer is tied to the activity's
        // lifecycle, not the fragment's, so onDestroy has to remove it.
        requireActivity().lifecycle.addObserver(presenter.papers)
    }

    override fun onDestroy() {
        // Papers are released and unregistered before the scope that supplies the presenter is
        // closed. super.onDestroy runs last.
        presenter.papers.releaseAll()
        requireActivity().lifecycle.removeObserver(presenter.papers)
        (requireActivity() as? MainActivity)?.showTabs(true)
        runOnMainThread {
            (requireActivity() as? MainActivity)?.hideCookieSettings()
        }
        getKoin().getScopeOrNull("OPTION_MASTER")?.close()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume, so events are received only while the fragment is resumed.
        presenter.onStop()
        presenter.unsubscribeAll()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is started and subscribed again on each resume, to match the teardown in
        // onPause.
        presenter.onStart()
        presenter.subscribeToEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? MainActivity)?.showTabs(false)
        runOnMainThread {
            (requireActivity() as? MainActivity)?.showCookieSettings()
        }
        // getInt returns 0 for a missing key, so this close() runs only when there are no
        // arguments at all. The symbol id falls back to close() when its key is missing too.
        val underlierInstrumentId: Int = arguments?.getInt("BUNDLE_KEY_UNDERLIER_INSTRUMENT_ID") ?: return close()
        val symbolId = arguments?.getString("BUNDLE_KEY_SYMBOL_ID") ?: return close()

        // Only the selected tab shows days left. Unselecting sets the label back to the date
        // alone.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val optionSeries = tab.tag as OptionSeries
                val date = optionSeries.date.formatDateTime(
                    DatePattern.ddMMyyyy,
                    timeZone = presenter.getTimeZone()
                )
                // The day count goes into the day placeholder, and that text goes into the
                // parenthesis placeholder before it is appended after the date.
                val daysLeft = String.format(
                    ResourceStrings.instance.getString(R.string.placeholder_parenthesis),
                    String.format(ResourceStrings.instance.getString(R.string.placeholder_day), optionSeries.daysLeft)
                )
                tab.text = "$date $daysLeft"
                presenter.setSeries(optionSeries)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val optionSeries = tab.tag as OptionSeries
                tab.text = optionSeries.date.formatDateTime(
                    DatePattern.ddMMyyyy,
                    timeZone = presenter.getTimeZone()
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // The adapters exist before selectSymbol, so the presenter's first callbacks can notify
        // them.
        setupLegsList()
        setupOptionsList()

        presenter.selectSymbol(underlierInstrumentId, symbolId)

        // The empty observer keeps the LiveData active for as long as the view lifecycle is
        // started.
        presenter.papersLiveData.observe(viewLifecycleOwner) {}

        with(binding) {
            llOptionMaster.setOnClickListener { openOptionMasterScreen() }
            txtStrike.setOnClickListener { onStrikeClick() }
            btnBack.setOnClickListener { close() }
            ibFilter.setOnClickListener { onFilterClick() }
            btnChart.setOnClickListener { onChartClick() }
            settingsButton.setOnClickListener { onOrdersSettingClick() }
            strategyButton.setOnClickListener { showStrategyChoice() }
            btnStrategyType.setOnClickListener { onTypeClick() }
            btnStrategySide.setOnClickListener { onSideClick() }
        }
    }

    private fun openOptionMasterScreen() {
        (requireActivity() as? MainActivity)?.mainNavigator?.showSettings(MasterType.OPTION_MASTER)
    }

    private fun onStrikeClick() {
        presenter.onStrikeClick()
    }

    private fun onFilterClick() {
        presenter.onFilterClick()
    }

    private fun onChartClick() {
        (requireActivity() as? MainActivity)?.mainNavigator?.showOptionsMasterChart(presenter.papers.selectedSymbol)
    }

    private fun onOrdersSettingClick() {
        // Focus is cleared so no focused field keeps input while the dialog is open.
        requireActivity().currentFocus?.clearFocus()
        ActiveTradingSettingDialog().show(childFragmentManager, "OrdersSettingFragment")
    }

    private fun onSideClick() {
        // The side button runs executeNextStrategy, while the type button below runs
        // executeStrategy.
        presenter.papers.executeNextStrategy()
    }

    private fun onTypeClick() {
        presenter.papers.executeStrategy()
    }
}
