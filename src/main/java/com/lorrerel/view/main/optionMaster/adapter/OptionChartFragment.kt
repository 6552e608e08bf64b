/*
 * Shows an option-strategy analyzer for one symbol: it reads the symbol id from its arguments,
 * gives it to two view models taken from a shared Koin scope, and binds their LiveData streams to
 * the chart, the field grids, the legs list and the strategy controls. viewModel supplies prices,
 * field lists, potential gain and loss, and chart series. presenter supplies legs, error states
 * and the underlier flag. User input flows back the same way: chart drags and taps set or clear
 * the underlier price, leg-row callbacks go to presenter, and strategy buttons call into
 * viewModel.papers. onResume starts updates and onPause stops them.
 */
package com.lorrerel.view.main.optionMaster.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.binding.FragmentOptionChartBinding
import com.lorrerel.mvp.BaseMvpFragment
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.utils.DisposableBag
import com.lorrerel.utils.adapter
import com.lorrerel.utils.extension.DrawableUtilsKt
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.bindSymbol
import com.lorrerel.utils.extension.hideKeyboard
import com.lorrerel.utils.extension.ifPhone
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.playAnimation
import com.lorrerel.utils.extension.popFragments
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.extension.runOnMainThread
import com.lorrerel.utils.extension.screenConfig
import com.lorrerel.utils.extension.scrollToItem
import com.lorrerel.utils.extension.setRightDrawable
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.utils.graphics.drawable.StrokeSpec
import com.lorrerel.utils.graphics.drawable.copyDrawable
import com.lorrerel.utils.graphics.drawable.createRipple
import com.lorrerel.utils.graphics.drawable.setFillColor
import com.lorrerel.view.customViews.MaxCountLayoutManager
import com.lorrerel.view.customViews.ThemedIcons
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.chart.ChartBase
import com.lorrerel.view.main.chart.ChartHeaderFieldRvAdapter
import com.lorrerel.view.main.optionMaster.settings.ActiveTradingSettingDialog
import com.lorrerel.view.main.optionMaster.strategy.StrategyInfoFragment
import com.lorrerel.view.main.optionMaster.strategies.CustomStrategy
import com.lorrerel.view.main.optionMaster.strategies.Strategy
import com.lorrerel.velocity.R
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * Layout differs by device: tablets show the back button, the strategy container and a bound
 * symbol-info header, while phones hide the symbol-info header.
 */
class OptionChartFragment : BaseMvpFragment(R.layout.fragment_option_chart) {

    /**
     * Passed to every adapter delegate below and disposed in onDestroyView, so it lives only as
     * long as the view.
     */
    private val disposables = DisposableBag()
    private val binding by viewBinding(FragmentOptionChartBinding::bind)

    /**
     * Both view models look up the scope id "OPTION_MASTER". Whichever is touched first creates
     * the scope, and the other gets the same instance. Linking to the fragment's koinScope lets
     * definitions in that scope be resolved from the shared one.
     */
    private val viewModel by lazy {
        val scope = getKoin().getOrCreateScope("OPTION_MASTER", named("OPTION_MASTER"))
        scope.linkTo(koinScope)
        scope.get<OptionsMasterChartViewModel>()
    }

    /**
     * Resolved from the same scope as viewModel, so both objects can share whatever that scope
     * holds; linkTo is simply called a second time here.
     */
    private val presenter by lazy {
        val scope = getKoin().getOrCreateScope("OPTION_MASTER", named("OPTION_MASTER"))
        scope.linkTo(koinScope)
        scope.get<OptionMasterLegsViewModel>()
    }

    private val dividerDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.divider_list_1dp)
    }

    companion object {
        /**
         * Only the symbol id is stored, as a string. A null symbolInfo stores null, so
         * onViewCreated skips its symbol block and neither the chart nor the view models receive
         * an id.
         */
        fun newInstance(symbolInfo: SymbolInfo?): OptionChartFragment {
            return OptionChartFragment().apply {
                arguments = bundleOf(
                    "BUNDLE_KEY_SYMBOL_ID" to symbolInfo?.symbolId?.toString()
                )
            }
        }
    }

    override fun bindViews() {
        binding.crossHairButton.setImageDrawable(
            ThemedIcons.Indicators.CrossHair.drawable(appContext)
        )
    }

    /**
     * The pop is wrapped in runOnMainThread so callers need not be on the UI thread; exactly one
     * entry is popped from the parent fragment manager.
     */
    fun closeScreen() {
        runOnMainThread {
            parentFragmentManager.popFragments(1)
        }
    }

    override fun initComponents() {
        // The localized label gets a trailing colon appended, so the value views beside it hold
        // only the number text.
        binding.potentialGainText.text = ResourceStrings.instance.getString(R.string.fragment_option_master_potential_gain) + ":"
        binding.potentialLossText.text = ResourceStrings.instance.getString(R.string.fragment_option_master_potential_loss) + ":"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bag is disposed after the view is torn down, so adapter resources tied to it end
        // with the view and not with the fragment.
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: price updates stop and any shown error is cleared, and both are set up
        // again on the next resume.
        viewModel.stop()
        presenter.clearError()
    }

    override fun onResume() {
        super.onResume()
        viewModel.start()
        presenter.subscribeToReconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Visibility is decided once per view creation from the device type and is not changed
        // later.
        binding.btnBack.isVisible = isTablet()
        binding.containerStrategy.isVisible = isTablet()

        // Price and Change each carry their own text and colour and go to separate views; any
        // other subtype is ignored.
        viewModel.priceInfo.observe(viewLifecycleOwner) { priceChange ->
            when (priceChange) {
                is OptionsMasterChartViewModel.PriceChangeValue.Price -> {
                    binding.currentPriceText.text = priceChange.value
                    binding.currentPriceText.setTextColor(priceChange.color)
                }
                is OptionsMasterChartViewModel.PriceChangeValue.Change -> {
                    binding.changeText.text = priceChange.value
                    binding.changeText.setTextColor(priceChange.color)
                }
                else -> {}
            }
        }

        viewModel.buyChartItems.observe(viewLifecycleOwner) {
            // The size is compared before setItems replaces the list. For example, 4 shown and 6
            // arriving gives a full notifyDataSetChanged; 6 shown and 6 arriving skips it and only
            // scrolls the grid back to its first item.
            val reload = it.size != optionsInfoFieldRvAdapter.itemCount
            optionsInfoFieldRvAdapter.setItems(it)
            if (reload) {
                optionsInfoFieldRvAdapter.notifyDataSetChanged()
            } else {
                binding.optionFields.scrollToItem(0)
            }
        }

        viewModel.sellChartItems.observe(viewLifecycleOwner) {
            // Every emission replaces the underlier header fields and scrolls that grid back to
            // the top.
            underlierFieldRvAdapter.setItems(it)
            binding.lChartHeaderInfo.scrollToItem(0)
        }

        presenter.viewStateLiveData.observe(viewLifecycleOwner) {
            // ERROR puts its message on the order button. Any other state clears the errors and
            // sets the button's click listener again, opening the same settings dialog as the
            // listener set further down.
            when (it) {
                is OptionMasterLegsViewModel.Effect.ERROR -> {
                    binding.orderEntryButton.showErrors(listOf(it.message))
                }
                else -> {
                    binding.orderEntryButton.showErrors(emptyList())
                    binding.orderEntryButton.setOnClickListener {
                        requireActivity().currentFocus?.clearFocus()
                        ActiveTradingSettingDialog().show(childFragmentManager, "OrdersSettingFragment")
                    }
                }
            }
        }

        // Gain and loss arrive as separate values, so each emission updates only one of the two
        // text views.
        viewModel.potentialSpread.observe(viewLifecycleOwner) {
            when (it) {
                is OptionsMasterChartViewModel.PotentialSpreadValue.PotentialGain -> {
                    binding.potentialGainValue.text = it.value
                }
                is OptionsMasterChartViewModel.PotentialSpreadValue.PotentialLoss -> {
                    binding.potentialLossValue.text = it.value
                }
                else -> {}
            }
        }

        viewModel.paperChartItems.observe(viewLifecycleOwner) {
            binding.optionChart.setChartSeries(it)
        }

        // After the legs change, the strategy controls are rebound from
        // viewModel.papers.currentStrategy, because the type, side and underlier buttons depend on
        // the current legs and hedge state.
        presenter.legsLiveData.observe(viewLifecycleOwner) {
            optionLegsRvAdapter.setItems(binding.lstLegs, it)
            bindStrategy(viewModel.papers.currentStrategy)
        }

        // Only SHOW_ERROR has an effect, shown as an alert whose message is the event value; other
        // states are ignored.
        presenter.paperStateLiveData.observe(viewLifecycleOwner) { event ->
            if (event is OptionMasterLegsViewModel.ViewState.SHOW_ERROR) {
                runOnMainThread {
                    DialogManager.instance.createAlert {
                        message { event.value }
                    }
                }
            }
        }

        // true means the underlier is in use, so the button offers removal in the bid colour;
        // false offers adding it in the ask colour. The shared background is copied before
        // tinting, so the lazy original keeps its white stroke.
        presenter.enabledFlagLiveData.observe(viewLifecycleOwner) {
            binding.btnUnderlier.apply {
                if (it) {
                    text = ResourceStrings.instance.getString(R.string.fragment_option_master_remove_underlier)
                    setTextColor(requireContext().resolveAttributeData(R.attr.color_option_master_bid))
                    background = copyDrawable(underlierBackgroundDrawable).apply {
                        DrawableUtilsKt.setTintColor(this, requireContext().resolveAttributeData(R.attr.color_option_master_bid))
                    }
                } else {
                    text = ResourceStrings.instance.getString(R.string.fragment_option_master_add_underlier)
                    setTextColor(requireContext().resolveAttributeData(R.attr.color_option_master_ask))
                    background = copyDrawable(underlierBackgroundDrawable).apply {
                        DrawableUtilsKt.setTintColor(this, requireContext().resolveAttributeData(R.attr.color_option_master_ask))
                    }
                }
            }
        }

        binding.btnUnderlier.setOnClickListener {
            presenter.pressAddRemoveUnderlier()
        }
        binding.orderEntryButton.setOnClickListener {
            requireActivity().currentFocus?.clearFocus()
            ActiveTradingSettingDialog().show(childFragmentManager, "OrdersSettingFragment")
        }

        binding.btnBack.setOnClickListener { closeScreen() }

        binding.chartHeaderInformation.setOnClickListener {
            toggleChartHeader()
        }

        // The legs list starts expanded, and updateLegsArrow then sets the down arrow to match.
        binding.containerLegs.visibility = View.VISIBLE
        updateLegsArrow()
        binding.legsButton.setOnClickListener {
            toggleLegs()
        }

        // Both streams are observed without handling their values.
        presenter.effects.observe(viewLifecycleOwner) { }
        viewModel.papersState.observe(viewLifecycleOwner) { }

        // The button's selected state is the only record of whether the crosshair is on, and it is
        // passed straight to the chart.
        binding.crossHairButton.setOnClickListener {
            it.isSelected = !it.isSelected
            binding.optionChart.setCrossHairVisible(it.isSelected)
        }

        // Dragging the chart to a price sets that price as the underlier price in viewModel; a
        // plain tap clears it again.
        binding.optionChart.setOnChartListener(object : ChartBase.ChartListener {
            override fun onPriceChanged(value: Double) {
                viewModel.setUnderlierPrice(value)
            }

            override fun onChartTapped() {
                viewModel.clearUnderlierPrice()
            }
        })

        // The strategy list is read once per click. Icons and titles are mapped from that same
        // list, so item i, icon i and title i all describe the same strategy. The current strategy
        // is preselected, a choice goes to changeStrategy, and the info action opens
        // StrategyInfoFragment for that strategy.
        binding.strategyButton.setOnClickListener {
            val strategies = viewModel.papers.applicableStrategies
            DialogManager.instance.createChoiceItem<Strategy> {
                itemsValue { strategies }
                setIcons { strategies.map { strategy -> ContextCompat.getDrawable(requireContext(), strategy.iconRes) } }
                itemsTitle { strategies.map { strategy -> strategy.toString() } }
                itemDefault { viewModel.papers.currentStrategy }
                onItemSelected { viewModel.papers.changeStrategy(it) }
                setOnInfoClick {
                    StrategyInfoFragment.newInstance(it).show(childFragmentManager, "StrategyInfoFragment")
                }
            }
        }
        binding.btnStrategyType.setOnClickListener {
            viewModel.papers.executeStrategy()
        }
        binding.btnStrategySide.setOnClickListener {
            viewModel.papers.executeNextStrategy()
        }

        // On phones the symbol-info header stays hidden and is never bound; the tablet branch
        // below binds it.
        ifPhone {
            binding.includeSymbolInfo.rootLayout.isVisible = false
        }

        // When an id is present, the chart gets it together with the current account id. The title
        // and the tablet header are set only if the symbol is found in tradingData.symbols. The
        // view models always get the id, even when the lookup returns null.
        arguments?.getString("BUNDLE_KEY_SYMBOL_ID")?.let {
            val symbolId = SymbolId(it)
            binding.optionChart.setSymbolID(symbolId)
            binding.optionChart.setAccountID(AppSettings.INSTANCE.account.id)
            val symbol = ServerApi.Instance.executor.tradingData.symbols[symbolId]
            if (symbol != null) {
                binding.titleText.text = ResourceStrings.instance.getString(R.string.fragment_option_master_analyzer)
                if (isTablet()) {
                    // Tapping the bound header opens the snapshot screen for this symbol through
                    // MainActivity's navigator.
                    binding.includeSymbolInfo.bindSymbol(symbol) {
                        (requireActivity() as MainActivity).mainNavigator.showSnapshot(symbol.symbolId)
                    }
                }
            }
            presenter.setSymbolId(symbolId)
            viewModel.setSymbolId(symbolId)
        }
    }

    /**
     * Rebuilds every strategy control from one strategy. The underlier button shows only for
     * CustomStrategy, the type button only when the strategy is adjustable, and the side button
     * only when expiries match and hedges are disabled.
     */
    private fun bindStrategy(strategy: Strategy) {
        binding.strategyImage.setImageResource(strategy.iconRes)
        binding.btnUnderlier.isVisible = strategy is CustomStrategy
        binding.strategyText.text = strategy.toString()
        binding.strategyText.requestLayout()
        binding.btnStrategyType.text = strategy.typeLabel
        binding.btnStrategySide.text = strategy.sideLabel
        binding.btnStrategyType.isVisible = strategy.isAdjustable()
        binding.btnStrategySide.isVisible = strategy.isExpiryMatched() && !viewModel.papers.isHedgesEnabled()
        binding.btnStrategySide.apply {
            // Side 1 is drawn with the bid colour, any other side with the ask colour.
            val color = if (strategy.side == 1) {
                setRightDrawable(R.drawable.ic_text_arrow_down)
                requireContext().resolveAttributeData(R.attr.color_option_master_bid)
            } else {
                setRightDrawable(R.drawable.ic_text_arrow_up)
                requireContext().resolveAttributeData(R.attr.color_option_master_ask)
            }
            setTextColor(color)
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))

            // A new stroke-only rounded rectangle (1 dp stroke, 4 dp corners) is built on every
            // bind so that its outline takes the side colour chosen above. It is then passed twice
            // to createRipple.
            val backgroundStrokeDrawable: Drawable = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shape = GradientDrawable.RECTANGLE
                val stroke = StrokeSpec()
                stroke.color = color
                stroke.width = 1.dpToPx().toInt()
                setStroke(stroke.width, stroke.color, stroke.dashWidth, stroke.dashGap)
                cornerRadius = 4.dpToPx()
            }

            val rippleColor = requireContext().resolveAttributeData(R.attr.color_button_background_ripple)
            background = createRipple(rippleColor, backgroundStrokeDrawable, backgroundStrokeDrawable)
        }
    }

    /**
     * Underlier info is refreshed on each toggle. Collapsing plays scale_up and hides the header
     * when the animation ends; expanding makes it visible when scale_down starts, so the animation
     * runs on a shown view.
     */
    private fun toggleChartHeader() {
        viewModel.refreshUnderlierInfo()
        if (binding.lChartHeaderInfo.isVisible) {
            binding.lChartHeaderInfo.playAnimation(
                R.anim.scale_up,
                onEnd = { binding.lChartHeaderInfo.isVisible = false }
            )
            // A right arrow marks the collapsed header and a down arrow marks the expanded one,
            // the same convention as the legs section.
            binding.indicatorImage.setImageResource(R.drawable.ic_arrow_right)
        } else {
            binding.lChartHeaderInfo.playAnimation(
                R.anim.scale_down,
                onStart = { binding.lChartHeaderInfo.isVisible = true }
            )
            binding.indicatorImage.setImageResource(R.drawable.ic_arrow_down)
        }
    }

    /**
     * The keyboard is hidden first so that an open size field does not stay focused on a row that
     * is being hidden. Visibility flips only between VISIBLE and GONE.
     */
    private fun toggleLegs() {
        hideKeyboard(requireActivity())
        binding.containerLegs.apply {
            visibility = if (visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        updateLegsArrow()
    }

    /**
     * The arrow is worked out from the container's current visibility rather than tracked
     * separately, so it cannot drift from what is shown.
     */
    private fun updateLegsArrow() {
        binding.legsIndicatorImage.setImageResource(
            if (binding.containerLegs.visibility == View.VISIBLE) {
                R.drawable.ic_arrow_down
            } else {
                R.drawable.ic_arrow_right
            }
        )
    }

    /**
     * The initializer also attaches the adapter to lChartHeaderInfo and sets up its grid. The
     * column count comes from an integer resource, and the item animator is turned off so that
     * frequent field updates do not animate.
     */
    private val underlierFieldRvAdapter by adapter(disposables) {
        ChartHeaderFieldRvAdapter(ArrayList()).apply {
            setHasStableIds(true)
            binding.lChartHeaderInfo.adapter = this
            binding.lChartHeaderInfo.setHasFixedSize(true)
            binding.lChartHeaderInfo.itemAnimator = null
            binding.lChartHeaderInfo.layoutManager = GridLayoutManager(
                appContext,
                requireContext().resources.getInteger(R.integer.chart_symbol_info_column_count)
            )
        }
    }

    /**
     * Each row callback maps to one presenter call. Create, delete and hedge hide the keyboard
     * first, while size edits pass the item and the new value through without touching the
     * keyboard.
     */
    private val optionLegsRvAdapter by adapter(disposables) {
        OptionLegsRvAdapter(
            R.layout.active_trading_element_option_leg,
            screenConfig(requireActivity()),
            createContentListener = {
                hideKeyboard(requireActivity())
                presenter.resetOrder(it)
            },
            deleteListener = {
                hideKeyboard(requireActivity())
                presenter.removeOrder(it)
            },
            sizeListener = { item, value -> presenter.setOrderValue(item, value) },
            hedgeListener = {
                hideKeyboard(requireActivity())
                presenter.submitOrder(it)
            },
            arrowListener = { presenter.cancelOrder(it) }
        ).apply {
            setHasStableIds(true)
            binding.lstLegs.adapter = this
            binding.lstLegs.itemAnimator = null
            // The list uses MaxCountLayoutManager with a max count of 4, and the adapter has
            // stable ids and no item animator.
            binding.lstLegs.layoutManager = MaxCountLayoutManager(
                appContext,
                RecyclerView.VERTICAL,
                false
            ).apply {
                setMaxCount(4)
            }
        }
    }

    /**
     * Set up like the underlier grid but attached to optionFields. Its column count is chosen by
     * device type rather than from a resource.
     */
    private val optionsInfoFieldRvAdapter by adapter(disposables) {
        ChartHeaderFieldRvAdapter(ArrayList()).apply {
            setHasStableIds(true)
            binding.optionFields.adapter = this
            binding.optionFields.setHasFixedSize(true)
            binding.optionFields.itemAnimator = null
            // On a tablet there are 15 columns and every item takes one span, so a row holds up to
            // 15 fields and a 16th starts a second row; a phone's width holds two fields a row.
            binding.optionFields.layoutManager = GridLayoutManager(
                appContext,
                if (isTablet()) 15 else 2
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                }
            }
        }
    }

    /**
     * Base background for the underlier button: a transparent fill (colour 0), a white 1 dp stroke
     * and 12 dp corners, wrapped in a ripple. The enabled-flag observer tints only copies of it,
     * so this instance keeps its white stroke.
     */
    private val underlierBackgroundDrawable: Drawable by lazy {
        val drawable = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setFillColor(0)
            val stroke = StrokeSpec()
            stroke.color = Color.WHITE
            stroke.width = 1.dpToPx().toInt()
            setStroke(stroke.width, stroke.color, stroke.dashWidth, stroke.dashGap)
            cornerRadius = 12.dpToPx()
        }
        val rippleColor = requireContext().resolveAttributeData(R.attr.color_button_background_ripple)
        createRipple(rippleColor, drawable, drawable)
    }
}
