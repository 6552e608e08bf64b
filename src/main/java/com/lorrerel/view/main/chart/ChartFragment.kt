/*
 * Runs the chart screen and implements ChartView, so user input goes to ChartPresenter and the
 * presenter sends symbols, orders, positions, assets, indicators, drawings and layout changes back
 * into the views. onViewCreated builds a fixed set of pieces: the side-menu drawer list, the L1
 * header grid, the bottom sheet that hosts order entry, the chart listener and the button
 * handlers. The order-field grid is not built up front; it exists only after inflateGrid inflates
 * containerOrderFields and the inflate listener stores gridBinding. Shared state is selectedView,
 * the toolbar button that is currently highlighted, and detailFragment, the child fragment in
 * detailContainer. Presenter subscriptions open in onResume and close in onPause.
 */
package com.lorrerel.view.main.chart

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.menu.DialogManager.instance as DialogManager
import com.lorrerel.core.cells.OrderField
import com.lorrerel.binding.ChartScreenBinding
import com.lorrerel.binding.PositionActionsBinding
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.Asset
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.utils.adapter.AssetSwipeBinder
import com.lorrerel.utils.adapter.OrderSwipeBinder
import com.lorrerel.utils.adapter.PositionSwipeBinder
import com.lorrerel.utils.enums.ChartSideMenuItem
import com.lorrerel.utils.enums.Timeframe
import com.lorrerel.utils.extension.applyOrientation
import com.lorrerel.utils.extension.bindSymbol
import com.lorrerel.utils.extension.hideKeyboard
import com.lorrerel.utils.extension.hideSystemUI
import com.lorrerel.utils.extension.isSmallScreen
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.makeSelectable
import com.lorrerel.utils.extension.notifyVisibleItemsChanged
import com.lorrerel.utils.extension.replaceFragment
import com.lorrerel.utils.extension.setHeight
import com.lorrerel.utils.extension.setWidth
import com.lorrerel.utils.extension.showSystemUI
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.view.customViews.DrawerLayout
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.customViews.behaviors.CustomBottomSheetBehavior
import com.lorrerel.view.customViews.drawables.ChartButtonDrawables
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.assets.GridFieldAdapter
import com.lorrerel.view.main.chart.proChart.ChartBar
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView
import com.lorrerel.view.main.chart.proChart.style.ChartStyle
import com.lorrerel.view.main.chart.sidemenu.ChartSideMenuAdapter
import com.lorrerel.view.main.chart.drawings.DrawingsFragment
import com.lorrerel.view.main.chart.sidemenu.filters.ChartFilterFragment
import com.lorrerel.view.main.chart.indicators.IndicatorsFragment
import com.lorrerel.view.main.chart.indicatorsettings.IndicatorSettingFragment
import com.lorrerel.view.main.chart.sidemenu.settings.ChartSettingFragment
import com.lorrerel.view.main.chart.sidemenu.styles.ItemDrawingsFragment
import com.lorrerel.view.main.marketoperation3.SimpleOrderEntryFragment
import com.lorrerel.view.main.quote.QuoteFragment
import com.lorrerel.velocity.R
import java.math.BigDecimal

class ChartFragment : BaseMvpLayoutFragment<ChartView, ChartPresenter>(R.layout.fragment_chart), ChartView {

    /**
     * The JvmName keeps the property's generated getter from clashing with the explicit
     * getBinding() override below, which would otherwise compile to the same JVM signature.
     */
    @get:JvmName("chartScreenBinding") val binding: ChartScreenBinding by viewBinding(ChartScreenBinding::bind)

    override fun getBinding(): ChartScreenBinding = binding

    /**
     * Returns a colour int read from resources, so it needs an attached context and throws if read
     * before attach or after detach.
     */
    override val requestCode: Int?
        get() = requireContext().getColor(R.color.chart_background)

    override val presenter: ChartPresenter
        get() = chartPresenter

    /**
     * Resolved lazily from the fragment's scope on first access; presenter and every handler here
     * share this one instance.
     */
    protected val chartPresenter: ChartPresenter by lazy { scope.get<ChartPresenter>() }
    /**
     * The three adapters are lateinit: the first two are set in onViewCreated, but
     * mGridFieldRvAdapter is set only in inflateGrid, so setItemL1Data must not run before
     * inflateGrid.
     */
    private lateinit var mSideMenuRvAdapter: ChartSideMenuAdapter
    private lateinit var mChartHeaderFieldRvAdapter: ChartItemAdapter
    private lateinit var mGridFieldRvAdapter: GridFieldAdapter
    private val assetSwipeBinder by lazy { AssetSwipeBinder() }
    private val positionSwipeBinder by lazy { PositionSwipeBinder() }
    private val orderSwipeBinder by lazy { OrderSwipeBinder() }
    /**
     * The child fragment shown in detailContainer. showDetailFragment hides the previous one, and
     * onConfigurationChanged re-applies the panel only while this is non-null.
     */
    private var detailFragment: Fragment? = null
    /**
     * The toolbar button that selectView last touched; the drawer listener highlights it, or the
     * menu button when it is null.
     */
    private var selectedView: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Null until containerOrderFields inflates. Every use is null-safe, so grid calls made before
     * inflation do nothing.
     */
    private var gridBinding: PositionActionsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup order matters: the adapters and bottom sheet must exist before later steps and
        // presenter callbacks touch them.
        setupSideMenu()
        setupHeaderFields()
        setupBottomSheet()
        chartPresenter.resetDrawingChoices()
        observeDrawerEvents(chartPresenter)

        val showWatchListButton = arguments?.getBoolean(KEY_SHOW_WATCHLIST, false) ?: false
        // The back button defaults to the opposite of isTablet() when the argument is missing. For
        // example, a tablet instance with no arguments hides the back button, and a phone instance
        // shows it.
        val showBackButton = arguments?.getBoolean(KEY_SHOW_BACK, !isTablet()) ?: !isTablet()

        setBackButtonVisible(showBackButton)

        binding.btnOpenChartMenu.setOnClickListener { onToolbarToggleClicked(it) }
        binding.btnCreateOrder.setOnClickListener { onFavoriteClick(it) }
        binding.btnChartDrawings.setOnClickListener { onDrawingsClick(it) }
        binding.btnChartCrossHair.setOnClickListener { onCrossHairClick(it) }
        binding.btnChartIndicators.setOnClickListener { onIndicatorsClick(it) }
        // The back button is wired to onRefreshClick, which goes through setupToolbar to the
        // presenter's showMainActivityAndRefresh.
        binding.btnBack.setOnClickListener { onRefreshClick(it) }
        binding.txtTitle.setOnClickListener { onCloseDrawerClick(it) }
        binding.l1Container.setOnClickListener { onChartTap(it) }
        // The chart needs the current height of the L1 container as its top offset; see
        // updateChartOffset for the case where layout is still pending.
        updateChartOffset()

        // Setting any listener replaces the view's own onApplyWindowInsets handling, so returning
        // the insets untouched keeps chartMenuMain from consuming or padding for system insets
        // itself.
        binding.chartMenuMain.setOnApplyWindowInsetsListener { _, insets ->
            insets
        }

        // Chart events are forwarded to the presenter; the one exception is onToolAdded, which
        // also changes button and drawer state here.
        binding.proChart.setOnChartListener(object : ChartBase.ChartListener {
            override fun onCrosshairChanged(symbolId: Int?,
                                            bid: BigDecimal?,
                                            ask: Double?,
                                            high: Double?,
                                            low: Double?,
                                            time: Long?,
                                            orderId: Long?) {
                chartPresenter.showTradeInfo(symbolId, bid, ask, high, low, time, orderId)
            }

            override fun onChartTapped() {
                chartPresenter.resetCrosshair()
            }

            override fun onReady() {
                chartPresenter.checkLandscape()
            }

            override fun onToolAdded(toolView: ToolView) {
                // selectView toggles the drawings button, so a new tool selects it when it was off
                // and deselects it when it was on. The branch below reads the state after that
                // toggle.
                selectView(binding.btnChartDrawings)

                val isDrawingSelected = binding.btnChartDrawings.isSelected ?: false
                when {
                    isDrawingSelected -> {
                        chartPresenter.finishSelection()
                        chartPresenter.onToolSelected(toolView)
                    }
                    !isDrawingSelected -> binding.drawerLayout.closeDrawer(binding.chartMenuMain)
                }
            }

            override fun onSettingsChanged(bar: ChartBar) {
                chartPresenter.onCrosshairMoved(bar)
            }

            override fun onIntervalChanged(interval: Int) {
                chartPresenter.openRouterPage(interval)
            }
        })

        // Registered before anything can call inflateGrid, so gridBinding is set during inflate()
        // and setupGridFields can find the grid list.
        binding.containerOrderFields.setOnInflateListener { _, inflated ->
            gridBinding = PositionActionsBinding.bind(inflated)
        }
        binding.txtAggregation.makeSelectable()
        // The label shows the stored aggregation type; onAggregationClick keeps the label, the
        // setting and the chart in step afterwards.
        binding.txtAggregation.setText(AppSettings.chartSettings.aggregationType.stringResId)
        binding.txtAggregation.setOnClickListener { onAggregationClick(it) }

        // The presenter reloads its selection before the watchlist button reads isSymbolFavorite
        // for its first selected state.
        chartPresenter.reloadSelection()
        binding.btnChangeInWatchlist.visibility = if (showWatchListButton) VISIBLE else GONE
        binding.btnChangeInWatchlist.isSelected = chartPresenter.isSymbolFavorite()
        binding.btnChangeInWatchlist.setOnClickListener { onWatchlistClick(it) }
    }

    private fun setupSideMenu() {
        // Side-menu taps go to the presenter. The seven style items each map to the ChartStyle of
        // the same name, and any item not listed is ignored.
        mSideMenuRvAdapter = ChartSideMenuAdapter(chartPresenter.getDrawingChoices()) {
            when (it) {
                ChartSideMenuItem.CHART_STYLE -> chartPresenter.refreshDrawingChoices()
                ChartSideMenuItem.CHART_TEMPLATE -> chartPresenter.applyChartSettings(binding.proChart.windowContainer)
                ChartSideMenuItem.CHART_SETTING -> chartPresenter.showHint()
                ChartSideMenuItem.CHART_STYLE_LINE -> chartPresenter.onDrawingTypeSelected(ChartStyle.CHART_STYLE_LINE)
                ChartSideMenuItem.CHART_STYLE_BAR -> chartPresenter.onDrawingTypeSelected(ChartStyle.CHART_STYLE_BAR)
                ChartSideMenuItem.CHART_STYLE_CANDLES -> chartPresenter.onDrawingTypeSelected(ChartStyle.CHART_STYLE_CANDLES)
                ChartSideMenuItem.CHART_STYLE_DOTS -> chartPresenter.onDrawingTypeSelected(ChartStyle.CHART_STYLE_DOTS)
                ChartSideMenuItem.CHART_STYLE_DOTS_LINE -> chartPresenter.onDrawingTypeSelected(ChartStyle.CHART_STYLE_DOTS_LINE)
                ChartSideMenuItem.CHART_STYLE_HISTOGRAM -> chartPresenter.onDrawingTypeSelected(ChartStyle.CHART_STYLE_HISTOGRAM)
                ChartSideMenuItem.CHART_STYLE_AREA -> chartPresenter.onDrawingTypeSelected(ChartStyle.CHART_STYLE_AREA)
                else -> { }
            }
        }
        // Item animations are off and the size is fixed, so refreshes redraw in place without
        // animation.
        with(binding.chartSideMenuList) {
            setHasFixedSize(true)
            itemAnimator = null
            addItemDecoration(
                ExcludingDividerDecoration(
                    getCurrentContext().getDrawable(R.drawable.divider_list)
                )
            )
            layoutManager = LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
            adapter = mSideMenuRvAdapter
        }
    }

    private fun setupHeaderFields() {
        mChartHeaderFieldRvAdapter = ChartItemAdapter(chartPresenter.getInfoFields())
        with(binding.lstL1Data) {
            setHasFixedSize(true)
            itemAnimator = null
            // The column count comes from an integer resource, so it can differ by configuration
            // or screen size.
            layoutManager = GridLayoutManager(
                appContext,
                getCurrentContext().resources.getInteger(R.integer.chart_symbol_info_column_count)
            )
            adapter = mChartHeaderFieldRvAdapter
        }
    }

    /**
     * Needs gridBinding to be set. If it is null, the list setup is skipped but a new adapter is
     * still returned, and setItems on it reaches no list.
     */
    private fun setupGridFields(): GridFieldAdapter {
        val adapter = GridFieldAdapter(onClick = {
            chartPresenter.showChoiceDialog()
        })
        with(gridBinding?.openPositionList) {
            this?.setHasFixedSize(true)
            this?.itemAnimator = null
            this?.layoutManager = GridLayoutManager(
                appContext,
                getCurrentContext().resources.getInteger(R.integer.chart_grid_field_column_count)
            )
            this?.adapter = adapter
        }

        return adapter
    }

    /**
     * If the container is laid out with no layout pending, its height is applied now. Otherwise a
     * one-shot listener removes itself on the next layout and applies the height then, so repeated
     * calls never stack listeners past that layout.
     */
    private fun updateChartOffset() {
        binding.l1Container.apply {
           if (isLaidOut && !isLayoutRequested) {
               binding.proChart.setChartOffset(this.height.toFloat())
           }
            else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                                oldLeft: Int, oldTop: Int, oldRight: Int,
                                                oldBottom: Int) {
                        view.removeOnLayoutChangeListener(this)
                        binding.proChart.setChartOffset(view.height.toFloat())
                    }

                })
            }
        }
    }

    /**
     * Swipe is turned off on the behavior, so the sheet moves only through the expand and collapse
     * calls. The cast requires the sheet's behavior to be a CustomBottomSheetBehavior and throws
     * otherwise.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetLayout)
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // While isShowInstrumentGroupInIdeas is false, any state change pushes the sheet
                // back to collapsed.
                if (AppSettings.isShowInstrumentGroupInIdeas.not()) {
                    bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Only in portrait on small screens, the main content is resized to the visible
                // part of the sheet. For example, mainContent.bottom 1800 and sheet top 1200 pass
                // heightTop 600.
                if (requireContext().resources.getBoolean(R.bool.landscape).not() && isSmallScreen()) {
                    binding.mainContent.setHeight(heightTop = binding.mainContent.bottom - bottomSheet.top)
                }
            }
        })
        (bottomSheetBehavior as CustomBottomSheetBehavior<View>).setSwipeEnabled(false)
    }

    override fun showDataSource(symbolId: SymbolId) {
        // An existing QuoteFragment in the container is reused by loading the new symbol into it,
        // so at most one is added there.
        val fragment = childFragmentManager.findFragmentById(R.id.containerDataSource) as? QuoteFragment
        if (fragment != null) {
            fragment.loadSymbol(symbolId)
            return
        }
        // create may return null, and then no fragment is added.
        QuoteFragment.create(symbolId, R.layout.fragment_data_source_chart)?.let {
            childFragmentManager.beginTransaction().apply {
                add(R.id.containerDataSource, it, "SnapshotFragment")
            }.commit()
        }
    }

    override fun showOrder(order: Order) {
        // view?.let makes these binders do nothing when the fragment has no view.
        view?.let {
            orderSwipeBinder.bindCloseButtons(it)
            orderSwipeBinder.bindOrderActions(it, order)

            // The grid's close button doubles as Cancel for orders and Close for positions, so
            // each show method sets its own label.
            gridBinding?.closeButton?.text =
                    getCurrentContext().getString(R.string.list_btn_Cancel)
        }
    }

    override fun showPosition(position: Position) {
        view?.let {
            positionSwipeBinder.bindPositionVisibility(it, position)
            positionSwipeBinder.bindExerciseLabels(it, position)
            positionSwipeBinder.bindPositionActions(it, position)

            gridBinding?.closeButton?.text =
                    getCurrentContext().getString(R.string.list_btn_Close)
        }
    }

    override fun showSymbol(symbol: SymbolInfo) {
        // The chart's symbol id is set before the header is bound; tapping the bound symbol info
        // opens symbol settings.
        binding.proChart.symbolID = symbol.symbolId
        binding.includeSymbolInfo.bindSymbol(symbol) {
            chartPresenter.openSymbolSettings()
        }
    }

    override fun showAsset(asset: Asset) {
        view?.let {
            assetSwipeBinder.bindAssetButtons(it, asset)

            // Whether the sell button shows comes from a boolean resource, and its label is set
            // each time an asset is shown.
            gridBinding?.sellButton?.visibility =
                    if (requireContext().resources.getBoolean(R.bool.default_asset_visible_sell_button)) VISIBLE else GONE
            gridBinding?.sellButton?.text =
                    getCurrentContext().getString(R.string.list_btn_Sell_Asset)
        }
    }

    override fun setDrawingType(type: ChartStyle) {
        binding.proChart.drawingType = type
    }

    override fun addIndicator(indicator: BaseIndicator) {
        binding.proChart.addIndicator(indicator)
    }

    override fun removeIndicator(indicator: BaseIndicator) {
        binding.proChart.removeIndicator(indicator)
    }

    override fun addDrawing(type: EDrawing) {
        // Does nothing if the chart has no new-tool strategy.
        binding.proChart.getNewToolStrategy()?.setDrawingType(type)
    }

    override fun addToolView(toolView: ToolView) {
        binding.proChart.addToolView(toolView)
    }

    override fun openOrderEntry(symbolId: Int?,
                                ask: Double?,
                                marketSymbolName: String,
                                isBuy: Boolean,
                                order: Order?,
                                volumeString: BigDecimal?,
                                stopLoss: Double?,
                                takeProfit: Double?,
                                orderIDFrom: Long?,
                                orderIDTo: Long?) {
        // newInstance takes its arguments in a different order from this method's parameters (ask
        // first, then stopLoss, orderIDFrom, takeProfit, orderIDTo), so changes on either side
        // must keep them matched by position.
        val fragment = SimpleOrderEntryFragment.newInstance(
            ask, symbolId, volumeString, stopLoss, orderIDFrom, takeProfit, orderIDTo,
            marketSymbolName, ClientPanel.MOB_CHART_OE, order = order)
        // It goes on the child back stack so that collapseBottomSheet's pop removes it.
        replaceBottomSheetFragment(fragment, addToBackStack = true)
    }

    override fun setWindows(windowsProps: List<ChartOverlays>) {
        binding.proChart.setOverlayProps(windowsProps)
    }

    override fun setupToolbar() {
        chartPresenter.showMainActivityAndRefresh()
    }

    override fun setHeaderVisible(shown: Boolean) {
        binding.toolbar.visibility = if (shown) VISIBLE else GONE
        binding.chartMenu.visibility = if (shown) VISIBLE else GONE
        binding.groupHeaderMenu.visibility = if (shown) VISIBLE else GONE
    }

    override fun toggleToolbar() {
        // Each of the three views is flipped on its own state, so if they ever disagree they stay
        // out of step with each other.
        val visibility = binding.toolbar.visibility
        binding.toolbar.visibility = if (visibility == VISIBLE) GONE else VISIBLE
        binding.chartMenu.visibility = if (binding.chartMenu.visibility == VISIBLE) GONE else VISIBLE
        binding.groupHeaderMenu.visibility = if (binding.groupHeaderMenu.visibility == VISIBLE) GONE else VISIBLE
    }

    override fun collapseSheet() {
        // Opens the side-menu drawer.
        binding.drawerLayout.openDrawer(binding.chartMenuMain)
    }

    /**
     * The cast requires the host activity to be MainActivity. This sets the requested orientation
     * to SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
     */
    override fun lockLandscape() {
        (activity as MainActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /**
     * Like lockLandscape, this casts the host to MainActivity and throws with any other host.
     */
    override fun unlockOrientation() {
        (activity as MainActivity).applyOrientation(isTablet())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Width and heightTop are reset from resources that may differ per orientation; heightTop
        // 0 clears the height set by the sheet's onSlide.
        binding.bottomSheetLayout.setWidth(getCurrentContext().resources.getDimensionPixelOffset(R.dimen.order_entry_simple_container_width))
        binding.mainContent.setHeight(heightTop = 0)

        when {
            // In landscape the system UI and all three header views are hidden; otherwise they are
            // all shown.
            getCurrentContext().resources.getBoolean(R.bool.landscape) -> {
                activity.hideSystemUI()
                binding.toolbar.visibility = GONE
                binding.chartMenu.visibility = GONE
                binding.groupHeaderMenu.visibility = GONE
            }
            else -> {
                activity.showSystemUI()
                binding.toolbar.visibility = VISIBLE
                binding.chartMenu.visibility = VISIBLE
                binding.groupHeaderMenu.visibility = VISIBLE
            }
        }

        if(detailFragment != null) {
            setPanelShown(isTablet())
        }
    }

    override fun setItemL1Data(gridData: List<OrderField>) {
        // Requires inflateGrid to have run first, since the lateinit adapter is otherwise
        // uninitialised and throws.
        mGridFieldRvAdapter.setItems(gridData)
    }

    override fun collapseBottomSheet() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the child back stack,
        // which removes order entry fragments added with addToBackStack.
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        // The create-order button is deselected here and selected in expandBottomSheet, so its
        // state tracks the sheet.
        binding.btnCreateOrder.isSelected = false
        hideKeyboard(requireActivity())
    }

    override fun resetChartScale() {
        binding.proChart.redrawBuffer()
    }

    override fun showIndicatorMenu() {
        setPanelShown(isTablet())
        hideMenus()
        showDetailFragment(IndicatorsFragment())
    }

    override fun refreshLeftList() {
        // Notifies only the items currently visible in the L1 list, starting from position 0.
        binding.lstL1Data.notifyVisibleItemsChanged(0)
    }

    override fun setListExpanded(isExpanded: Boolean) {
        when (isExpanded) {
            false -> {
                binding.lstL1Data.visibility = GONE
                binding.imgL1Data.setImageResource(R.drawable.ic_arrow_right)
            }
            else -> {
                binding.lstL1Data.visibility = VISIBLE
                binding.imgL1Data.setImageResource(R.drawable.ic_arrow_down)
            }
        }
        // Showing or hiding the list changes the container's height, so the chart offset is
        // recomputed, possibly after layout.
        updateChartOffset()
    }

    override fun inflateGrid() {
        // inflate() takes the container out of its parent, so a null parent means the grid already
        // exists, and repeat calls do nothing.
        if (binding.containerOrderFields.parent != null) {
            binding.containerOrderFields.inflate()

            // Set the adapter
            mGridFieldRvAdapter = setupGridFields()
            // The four grid buttons go to the presenter: modify to onPositionTapped, close to
            // onItemTapped, exercise to onCloseTapped and sell to onAssetTapped, through the
            // handlers below.
            gridBinding?.modifyButton?.setOnClickListener { onZoomInClick(it) }
            gridBinding?.closeButton?.setOnClickListener { onZoomOutClick(it) }
            gridBinding?.exerciseButton?.setOnClickListener { onResetZoomClick(it) }
            gridBinding?.sellButton?.setOnClickListener { onDisplayClick(it) }
        }
    }

    override fun setButtonsVisible(isVisible: Boolean) {
        gridBinding?.modifyButton?.isVisible = isVisible
        gridBinding?.closeButton?.isVisible = isVisible
    }

    override fun setSellButtonVisible(isVisible: Boolean) {
        gridBinding?.sellButton?.isVisible = isVisible
    }

    override fun setAccountId(accountId: Int) {
        binding.proChart.accountID = accountId
    }

    override fun expandBottomSheet() {
        binding.btnCreateOrder.isSelected = true
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun enableChartInteraction() {
        binding.proChart.refresh(true)
    }

    /**
     * Each chart toolbar button gets its drawable from ChartButtonDrawables, built with the
     * application context.
     */
    override fun initLifecycle() {
        binding.btnChartDrawings.setImageDrawable(ChartButtonDrawables.Factory.drawings(appContext))
        binding.btnCreateOrder.setImageDrawable(ChartButtonDrawables.Factory.createOrder(appContext))
        binding.btnChartIndicators.setImageDrawable(ChartButtonDrawables.Factory.indicators(appContext))
        binding.btnChartCrossHair.setImageDrawable(ChartButtonDrawables.Factory.crossHair(appContext))
        binding.btnOpenChartMenu.setImageDrawable(ChartButtonDrawables.Factory.buysell(appContext))
        binding.btnChangeInWatchlist.setImageDrawable(ChartButtonDrawables.Factory.watchlist(appContext))
    }

    override fun clearChart() {
        binding.proChart.clear()
    }

    override fun clearDetail() {
        // Hides the current detail fragment and clears the reference without adding a new one.
        showDetailFragment(null)
    }

    /**
     * Each menu opener calls hideMenus and setPanelShown(isTablet()) and then swaps in its own
     * detail fragment.
     */
    override fun showTemplateMenu() {
        hideMenus()
        setPanelShown(isTablet())
        showDetailFragment(IndicatorSettingFragment.Companion.create())
    }

    override fun showSettingsMenu() {
        hideMenus()
        setPanelShown(isTablet())
        showDetailFragment(ChartSettingFragment())

    }

    override fun showDrawingMenu() {
        hideMenus()
        setPanelShown(isTablet())
        showDetailFragment(DrawingsFragment.Companion.create())
    }

    override fun showStyleMenu() {
        setPanelShown(isTablet())
        hideMenus()
        showDetailFragment(ItemDrawingsFragment.newInstance())
    }

    override fun showFilterMenu() {
        hideMenus()
        setPanelShown(isTablet())
        showDetailFragment(ChartFilterFragment.newInstance())
    }

    /**
     * Toggles the tapped view and clears the highlight on the previously tracked view when it is a
     * different one. For example, with drawings selected, tapping indicators selects indicators,
     * deselects drawings and tracks indicators. Tapping indicators again only deselects it, and it
     * stays tracked.
     */
    private fun selectView(view: View) {
        view.isSelected = !view.isSelected
        if (selectedView?.id != view.id) selectedView?.isSelected = false
        selectedView = view
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions open here and are disposed in onPause, so events reach the view only while
        // it is resumed.
        chartPresenter.subscribeToEvents()
    }

    override fun onPause() {
        super.onPause()
        chartPresenter.disposeSubscriptions()
        // Window properties are saved on every pause, after the subscriptions are disposed.
        AppSettings.chartSettings.saveSettingWindowProperties(binding.proChart.windowContainer)
    }

    override fun onDestroyView() {
        // The callback is removed and the reference cleared before the view goes away, so sheet
        // events cannot reach this fragment's released binding.
        bottomSheetBehavior?.setBottomSheetCallback(null)
        bottomSheetBehavior = null
        super.onDestroyView()
    }

    private fun showDetailFragment(fragment: Fragment?) {
        // The old fragment is hidden in its own committed transaction before the new one replaces
        // the container's contents.
        detailFragment?.let {
            childFragmentManager.beginTransaction().hide(it).commit()
        }
        detailFragment = fragment
        fragment?.let {
            childFragmentManager.replaceFragment(fragment, R.id.detailContainer)
        }
    }

    /**
     * A visible fragment is detached and attached again in one transaction, which rebuilds its
     * view. Otherwise it is added to the sheet, with a back stack entry under fragment.tag, which
     * is still null for a fragment that was never added.
     */
    private fun replaceBottomSheetFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        childFragmentManager.beginTransaction().let {
            when {
                fragment.isVisible -> {
                    it.detach(fragment)
                    it.attach(fragment)
                }
                else -> {
                    it.add(R.id.bottomSheetLayout, fragment)
                    if (addToBackStack) it.addToBackStack(fragment.tag)
                }
            }
            it.commit()
        }
    }

    companion object ChartFragmentFactory {

        /**
         * The flags are stored as arguments, so onViewCreated can read them again after the
         * fragment is recreated.
         */
        fun newInstance(showBackButton: Boolean, showWatchlistButton: Boolean = false) =
            ChartFragment().apply {
                arguments = bundleOf(
                    KEY_SHOW_BACK to showBackButton,
                    KEY_SHOW_WATCHLIST to showWatchlistButton
                )
            }

        private const val KEY_SHOW_BACK = "KEY_SHOW_BACK"
        private const val KEY_SHOW_WATCHLIST = "KEY_SHOW_WATCHLIST"
    }

    private fun observeDrawerEvents(chartPresenter: ChartPresenter) {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            // Highlights the tracked button, or the menu button when none is tracked, for as long
            // as the drawer is open.
            override fun onDrawerOpened(drawerView: View) {
                (selectedView ?: binding.btnOpenChartMenu).isSelected = true
            }

            override fun onDrawerClosed(drawerView: View) {
                (selectedView ?: binding.btnOpenChartMenu).isSelected = false
                // Each close resets the presenter's drawing choices, matching the reset done in
                // onViewCreated.
                chartPresenter.resetDrawingChoices()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerStateChanged(newState: Int) {
                // The menu button takes clicks only while the drawer reports STATE_IDLE, so taps in
                // any other drawer state are ignored.
                binding.btnOpenChartMenu.isClickable = newState == androidx.drawerlayout.widget.DrawerLayout.STATE_IDLE
            }
        })
    }

    //Region ClickListeners
    private fun onToolbarToggleClicked(view: View) {
        // The branch reads the state after the toggle: newly selected opens the drawer after
        // ending the current selection and resetting drawing choices, and deselected closes it.
        selectView(view)

        val isOpened = view.isSelected ?: false
        when {
            isOpened -> {
                chartPresenter.finishSelection()
                chartPresenter.resetDrawingChoices()
                binding.drawerLayout.openDrawer(binding.chartMenuMain)
            }
            !isOpened -> binding.drawerLayout.closeDrawer(binding.chartMenuMain)
        }
    }

    private fun onFavoriteClick(view: View) {
        // Toggled directly rather than through selectView, so this button never becomes
        // selectedView and never clears other highlights.
        view.isSelected = !view.isSelected
        chartPresenter.toggleOrderMode()
    }

    private fun onDrawingsClick(view: View) {
        selectView(view)

        // Selecting passes the chart's active drawings to the presenter, and deselecting closes
        // the drawer; this handler does not open the drawer itself.
        val isOpened = view.isSelected ?: false
        when {
            isOpened -> {
                chartPresenter.finishSelection()
                chartPresenter.setActiveDrawings(binding.proChart.getAllActiveDrawings())
            }
            !isOpened -> binding.drawerLayout.closeDrawer(binding.chartMenuMain)
        }
    }

    private fun onCrossHairClick(view: View) {
        view.isSelected = !view.isSelected
        // Crosshair visibility follows the button's new selected state.
        binding.proChart.setCrossHairVisible(view.isSelected ?: false)
    }

    private fun onIndicatorsClick(view: View) {
        selectView(view)

        // Same pattern as drawings, using the chart's active indicators.
        val isOpened = view.isSelected ?: false
        when {
            isOpened -> {
                chartPresenter.finishSelection()
                chartPresenter.setActiveIndicators(binding.proChart.getAllActiveIndicators())
            }
            !isOpened -> binding.drawerLayout.closeDrawer(binding.chartMenuMain)
        }
    }

    private fun onRefreshClick(view: View) {
        setupToolbar()
    }

    private fun onCloseDrawerClick(view: View) {
        binding.drawerLayout.closeDrawers()
    }

    private fun onChartTap(view: View) {
        // Taps are ignored while the chart reports an interaction in progress, so a gesture on the
        // chart does not also toggle the details.
        if(!binding.proChart.isInteracting()) {
            chartPresenter.toggleDetails()
            // Toggling details can change the L1 container's height, so the offset is recomputed.
            updateChartOffset()
        }
    }

    private fun onAggregationClick(view: View) {
        DialogManager.createChoiceItem<Timeframe> {
            // Titles and values both come from Timeframe.values() in the same order, so each title
            // matches the value at the same index.
            itemsTitle { Timeframe.values().map { ResourceStrings.getString(it.stringResId) } }
            itemsValue { Timeframe.values().toList() }
            itemDefault { AppSettings.chartSettings.aggregationType }
            setOnItemSelected {
                // A selection is saved to settings, applied to the chart and shown in the label,
                // keeping all three the same.
                AppSettings.chartSettings.aggregationType = it
                binding.proChart.aggregationType = it
                binding.txtAggregation.setText(it.stringResId)
            }
        }
    }

    private fun onWatchlistClick(view: View) {
        chartPresenter.showSymbolInfo()
        // The selected state is read again from the presenter after showSymbolInfo rather than
        // toggled, so it matches the stored favourite state.
        view.isSelected = chartPresenter.isSymbolFavorite()
    }

    private fun onZoomInClick(view: View) {
        chartPresenter.onPositionTapped()
    }

    private fun onZoomOutClick(view: View) {
        chartPresenter.onItemTapped()
    }

    private fun onResetZoomClick(view: View) {
        chartPresenter.onCloseTapped()
    }

    private fun onDisplayClick(view: View) {
        chartPresenter.onAssetTapped()
    }
    //endregion
}
