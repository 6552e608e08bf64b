/*
 * Runs the watchlist screen: a horizontally paged strip of symbol charts, a sortable vertical
 * quote list and a child lookup fragment for picking symbols. onViewCreated builds both lists and
 * wires every click to the presenter, then presenter.refreshView fills the screen through the
 * WatchlistView callbacks below. Presenter events are subscribed on resume and cleared on pause,
 * so updates only arrive while the fragment is in front. The header a user taps is kept in
 * mColumnForSort so that updateSortIndicator can mark it later, and results from the lookup come
 * back as a bundle that is handed to the presenter.
 */
package com.lorrerel.view.main.watchlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.binding.MarketScreenBinding
import com.lorrerel.investing.ui.lookup.model.SwipeItem
import com.lorrerel.investing.ui.lookup.PressAction
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.velocity.R
import com.lorrerel.utils.extension.addFragment
import com.lorrerel.utils.extension.applyWarningStyle
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.utils.extension.notifyVisibleItemsChanged
import com.lorrerel.utils.extension.popAllBackStack
import com.lorrerel.utils.extension.scrollToEdge
import java.lang.ref.WeakReference
import com.lorrerel.utils.extension.setupPagerTransform
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.lookup.LookupFragment
import com.lorrerel.view.main.notifications.slider.NotificationsSliderAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatchlistFragment : BaseMvpLayoutFragment<WatchlistView, WatchlistPresenter>(R.layout.fragment_watchlist), WatchlistView {

    companion object {
        /**
         * Sets the size of the pager window refreshed on each quote update and is the base for the
         * offscreen limit: 5 covers currentItem-2 through currentItem+2, and 5 / 2 = 2 pages are
         * kept on each side.
         */
        private const val QUOTES_RANGE = 5

        fun newInstance(): WatchlistFragment {
            return WatchlistFragment()
        }
    }

    private val binding by viewBinding(MarketScreenBinding::bind)

    /**
     * Resolved from scope on first use, so later accesses all get the same presenter instance.
     */
    override val presenter by lazy { scope.get<WatchlistPresenter>() }

    private val chartAdapter by lazy { NotificationsSliderAdapter(this) }
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mWatchlistRvAdapter: QuoteListAdapter

    /**
     * Only the three sort click handlers set this, and updateSortIndicator casts it to TextView
     * for modes 0 and 1. A header must therefore have been tapped before one of those modes is
     * reported.
     */
    lateinit var mColumnForSort: View

    /**
     * Held so the listener can be removed again. openLookup swaps it out before adding a new one,
     * and onDestroyView drops it, so at most one is registered at a time.
     */
    private var lookupBackStackListener: FragmentManager.OnBackStackChangedListener? = null

    override fun onPause() {
        super.onPause()
        // Pairs with subscribeEvents in onResume; each pause ends the subscriptions that the next
        // resume starts again.
        presenter.clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()

        // Launched in the view lifecycle's scope, so the job is cancelled with the view. Only the
        // subscription call itself runs on the IO dispatcher.
        viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                presenter.subscribeEvents()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A newly created view starts with no lookup open, so any child entries left from an
        // earlier view are popped.
        childFragmentManager.popAllBackStack()

        // Posting defers showContent until after the current main-thread pass, once this view has
        // been attached.
        view.post {
            (requireActivity() as MainActivity).showContent()
        }

        (requireActivity() as MainActivity).setAccountInfoVisible(true)

        setupChartPager()

        setupRecyclerView()


        // The offset is 0 when the bar is fully expanded and turns negative as it collapses. For
        // example, a 200 px toolbar at offset -80 gives translationY 120, so the placeholder
        // follows the toolbar's lower edge.
        binding.appBar.addOnOffsetChangedListener { appBarLayout, offset ->
            binding.placeholder.translationY = (offset + binding.collapsingToolbar.height).toFloat()
        }

        binding.watchlistColumn0Text.setOnClickListener(::onNameSortClick)
        binding.watchlistColumn1Text.setOnClickListener(::onPriceSortClick)
        binding.watchlistColumn2Text.setOnClickListener(::onChangeSortClick)
        binding.searchView.setOnClickListener(::onSymbolPickClick)

        binding.customListButton.setOnClickListener { presenter.showMenu() }

        binding.exploreWarning.warningText.setOnClickListener(::onRetryClick)

        (binding.marketConsensusButton).let {
            // A null features object hides the button, just as a disabled flag does.
            it.visibility = if (ServerApi.Instance.executor.features?.isMarketConsensusEnabled == true) View.VISIBLE else View.GONE
            it.setOnClickListener { (requireActivity() as MainActivity).mainNavigator.showMarketConsensus() }
        }

        (binding.heatmapButton).let {
            it.visibility =
                if (ServerApi.Instance.executor.features?.isHeatmapEnabled == true) View.VISIBLE else View.GONE
            it.setOnClickListener { (requireActivity() as MainActivity).mainNavigator.showHeatmap() }
        }

        // Called last because the callbacks it triggers use the pager adapter and
        // mWatchlistRvAdapter, which exist only after the setup calls above.
        presenter.refreshView()
    }


    override fun onDestroyView() {
        (requireActivity() as MainActivity).setAccountInfoVisible(false)
        // The listener and the pager adapter are released before super.onDestroyView, while the
        // view still exists.
        lookupBackStackListener?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
        lookupBackStackListener = null
        // The chart pager's adapter lets go of its quote updates when it leaves the pager; left on, its
        // next quote would read this view's binding after the view is gone. The view is bound afresh, as the
        // fragment's binding is already cleared here.
        MarketScreenBinding.bind(requireView()).simpleChartList.adapter = null
        super.onDestroyView()
    }

    private fun setupChartPager() {
        // The callback rebinds only the pages near the current one, passing payload 0. At
        // currentItem 1073741823 it refreshes positions 1073741821 through 1073741825, which is
        // QUOTES_RANGE items.
        val adapter = SimpleChartAdapter(emptyList(), presenter.getPrepareQuoteInfoFields()) {
            binding.simpleChartList.apply {
                val currentItem = this.currentItem
                this.adapter?.notifyItemRangeChanged(currentItem - 2, QUOTES_RANGE, 0)
            }
        }
            .apply { setHasStableIds(true) }

        binding.simpleChartList.let {
            val margin = dpToPx(65)
            val spacing = dpToPx(62)
            it.adapter = adapter
            it.setupPagerTransform(margin.toInt(), spacing.toInt())
            // 5 / 2 = 2 in integer division, so the pages refreshed by the callback above stay
            // bound.
            it.offscreenPageLimit = QUOTES_RANGE / 2
        }
    }

    private fun onNameSortClick(view: View) {
        mColumnForSort = view
        // Each header sends its own column index as the sort mode: 0, 1 or 2.
        presenter.setSortMode(0)
    }

    private fun onPriceSortClick(view: View) {
        mColumnForSort = view
        presenter.setSortMode(1)
    }

    private fun onChangeSortClick(view: View) {
        mColumnForSort = view
        presenter.setSortMode(2)
    }

    private fun onSymbolPickClick(view: View) {
        // The presenter receives a WeakReference, so it holds no strong reference to this
        // fragment.
        presenter.openAddSymbol(WeakReference(this))
    }

    private fun onRetryClick(view: View) {
        presenter.openTrading()
    }

    private fun setupRecyclerView() {
        mLayoutManager = LinearLayoutManager(
            appContext,
            LinearLayoutManager.VERTICAL,
            false
        )

        // Starts with an empty list; rows arrive later through showWatchlistItems.
        mWatchlistRvAdapter = QuoteListAdapter(
            presenter.getPrepareWatchlistInfoFields(),
            ArrayList()
        ).apply {
            itemController.onItemClick {
                presenter.selectSymbol(it.symbol)
            }
            // The first value is the action code reported by the row
            itemController.onItemAction {
                // Codes other than 1 to 4 match no branch and are ignored.
                when (it.first) {
                    1 -> {
                        presenter.onSymbolAction(it.second.symbol)
                    }
                    2 -> {
                        presenter.openMarketDepth(it.second.symbol)
                    }
                    3 -> {
                        presenter.openOrderEntry(it.second.symbol)
                    }
                    4 -> {
                        presenter.removeSymbolOf(it.second.symbol)
                    }
                }
            }
            itemController.onItemEvent {
                presenter.onWatchlistKeyItem(it.first, it.second)
            }

            setHasStableIds(true)
        }

        binding.quoteList.apply {
            layoutManager = mLayoutManager
            setHasFixedSize(true)
            // With no item animator, the frequent change notifications redraw rows in place
            // without animating them.
            itemAnimator = null
            adapter = mWatchlistRvAdapter
            addItemDecoration(
                ExcludingDividerDecoration(
                    viewContext.getDrawable(R.drawable.divider_list)
                )
            )
        }
    }

    override fun updateSortIndicator(sortMode: Int) {
        // All three headers are cleared first, so only the tapped one keeps an icon. Any mode
        // other than 0 or 1 leaves every header without one.
        binding.watchlistColumn0Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.watchlistColumn1Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.watchlistColumn2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        when (sortMode) {
            0 -> {
                (mColumnForSort as TextView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(viewContext, R.drawable.ic_sort_down),
                        null
                    )
            }
            1 -> {
                (mColumnForSort as TextView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(viewContext, R.drawable.ic_sort_up),
                        null
                    )
            }
        }
    }

    override fun addItem(item: SymbolInfo) {
        // Posting with a 1 ms delay adds the item on a later main-looper pass rather than inside
        // the caller's current one.
        binding.quoteList.postDelayed({ mWatchlistRvAdapter.itemController.addItem(item) }, 1L)
    }

    override fun removeItem(removedSymbolInfo: SymbolInfo, index: Int) {
        mWatchlistRvAdapter.itemController.removeItem(removedSymbolInfo, index)
        // The controller and the notification must use the same index, so the adapter's rows and
        // its notified positions stay in step.
        mWatchlistRvAdapter.notifyItemRemoved(index)
    }

    override fun showChartSection(name: String, symbols: List<SymbolInfo>) {
        binding.marketLabel.text = name

        val adapter = binding.simpleChartList.adapter as? SimpleChartAdapter
        adapter?.setSymbols(symbols)

        // Start in the middle so the pager can be scrolled in both directions
        val initialPosition = Int.MAX_VALUE / 2
        // Int.MAX_VALUE / 2 = 1073741823. The jump is made without animation, so the pager opens
        // at that page without scrolling to it.
        binding.simpleChartList.setCurrentItem(initialPosition, false)
        // With no symbols the whole chart section is hidden, not just left empty.
        binding.simpleChartContainer.visibility =
            if (symbols.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showSummaryValues(value: List<String>) {
        // Missing entries blank their header text; a two-element list, for example, leaves column
        // 2 empty.
        binding.watchlistColumn0Text.text = value.getOrNull(0) ?: ""
        binding.watchlistColumn1Text.text = value.getOrNull(1) ?: ""
        binding.watchlistColumn2Text.text = value.getOrNull(2) ?: ""
    }

    override fun openLookup(
        symbolIDs: List<SymbolId>,
        mode: Int,
    ) {
        val fragment = LookupFragment.createArgs(
            type = PressAction.SELECT,
            swipeItems = SwipeItem.values().toList(),
            symbolIDs = symbolIDs,
            maxSymbols = mode
        )

        fun updateLookupVisibility() {
            // Recomputed on every back-stack change, so the container hides once the fragment
            // tagged ActiveTradingLookupFragment is gone. That tag must match the one passed to
            // addFragment and searched for in setLookupSortMode.
            binding.lookupContainer.visibility = if (childFragmentManager.findFragmentByTag("ActiveTradingLookupFragment") != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Removing the old listener first keeps repeated openLookup calls from stacking listeners.
        lookupBackStackListener?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
        lookupBackStackListener = FragmentManager.OnBackStackChangedListener {
            updateLookupVisibility()
        }.also { childFragmentManager.addOnBackStackChangedListener(it) }

        childFragmentManager.addFragment(
            fragment,
            binding.lookupContainer.id,
            true,
            "ActiveTradingLookupFragment"
        )

        // Registering again for the same key replaces the earlier listener, and tying it to
        // viewLifecycleOwner stops results after the view is destroyed. Each parser is checked on
        // its own, so one bundle can trigger an open, an add and a remove together.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY",
            viewLifecycleOwner,
        ) { requestKey, bundle ->
            LookupFragment.parseOpenItem(bundle)?.let {
                presenter.onSwipeAction(
                    it.first,
                    it.second
                )
            }
            LookupFragment.parseAddSymbol(bundle)?.let { presenter.addSymbolFromId(it) }
            LookupFragment.parseRemoveSymbol(bundle)?.let { presenter.removeSymbolId(it) }
        }
    }

    override fun setLookupSortMode(config: Int) {
        (childFragmentManager.findFragmentByTag("ActiveTradingLookupFragment") as? LookupFragment)
            ?.selectItem(config)
    }

    override fun showSubtitle(value: String) {
        binding.customListText.text = value
    }

    override fun onSortChanged(sortMode: Int) {
        mWatchlistRvAdapter.setSortMode(sortMode)

        if (sortMode == 0) {
            // Only mode 0 moves the list, sending it to an edge; other modes keep the scroll
            // position.
            binding.quoteList.scrollToEdge()
        }
    }

    override fun setupToolbar() {
        // Toolbar setup is handed entirely to the presenter's scheduled UI updates.
        presenter.scheduleUiUpdates()
    }

    override fun showExploreWarning() {
        binding.exploreWarning.warningText.apply {
            visibility = View.VISIBLE
            applyWarningStyle(viewContext)
        }
    }

    override fun showPlaceholder() {
        binding.placeholder.visibility = View.VISIBLE
    }

    override fun hidePlaceholder() {
        binding.placeholder.visibility = View.GONE
    }

    override fun showWatchlistItems() {
        // The full list is replaced and every row is rebound; no finer-grained change is reported.
        mWatchlistRvAdapter.setItems(presenter.getSymbols())
        mWatchlistRvAdapter.notifyDataSetChanged()
    }

    override fun showProgress() {
        // Popping the child back stack closes any open lookup when progress is shown.
        childFragmentManager.popAllBackStack()
    }

    override fun scrollToTop() {
        binding.quoteList.notifyVisibleItemsChanged(0)
    }

    /** The selected symbol's row is scrolled into view; a symbol not in the list is ignored. */
    override fun showSymbol(symbol: SymbolInfo) {
        val index = presenter.getSymbols().indexOf(symbol)
        if (index >= 0) {
            binding.quoteList.scrollToPosition(index)
        }
    }
}
