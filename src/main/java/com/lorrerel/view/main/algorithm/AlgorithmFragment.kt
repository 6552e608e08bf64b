/*
 * Shows one algorithm's ranked instrument list, set up from an arguments bundle that carries the
 * algorithm type, its columns, the title, the tooltip, the placeholder text and the placeholder
 * icon. onViewCreated hides the main container, wires the listeners and the list adapter, fills
 * the title and placeholder, subscribes to the view model's LiveData and only then hands the type
 * and columns to viewModel.onCreate. From then on, view model streams drive the rows, mode switch,
 * table headers, empty state and exchange tabs, while taps, sorts and tab changes are passed back
 * to the view model. The isActive flag, which the adapter toggles, decides whether new row lists
 * are applied.
 */
package com.lorrerel.view.main.algorithm

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.symbolinfo.InstrumentColumn
import com.lorrerel.binding.FragmentAlgorithmBinding
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader
import com.lorrerel.mvp.BaseMvpFragment
import com.lorrerel.profinanceapi.b.format.AlgorithmType
import com.lorrerel.profinanceapi.b.format.RankingType
import com.lorrerel.utils.enums.ColumnSortDirection
import com.lorrerel.utils.extension.autoClearedBinding
import com.lorrerel.utils.extension.createBalloon
import com.lorrerel.utils.extension.toInvestingItem
import com.lorrerel.utils.extension.withMainActivity
import com.lorrerel.view.customViews.CenterLayoutManager
import com.lorrerel.view.customViews.ExcludingDividerDecoration
import com.lorrerel.view.customViews.sliderBox.SliderBox
import com.lorrerel.view.main.MainActivity

class AlgorithmFragment :
    BaseMvpFragment(com.lorrerel.velocity.R.layout.fragment_algorithm) {

    /**
     * Resolved from koinScope on first access rather than when the fragment is constructed.
     */
    private val viewModel: AlgorithmViewModel by lazy { koinScope.get() }

    private val binding: FragmentAlgorithmBinding by autoClearedBinding(FragmentAlgorithmBinding::bind)

    /**
     * Created in setupAdapter, so the observers reach it through a safe call.
     */
    private var adapter: InstrumentListAdapter? = null
    /**
     * Starts true, so the setActive(true) in onViewCreated changes nothing on first creation. If
     * the view is rebuilt while this is still false, that call triggers a refresh.
     */
    private var isActive = true

    override fun setupToolbar() {
        viewModel.openTradingScreen()
    }

    /**
     * Undoes the setMainContainerVisible(false) from onViewCreated and releases the view model
     * before the base class is torn down.
     */
    override fun onDestroy() {
        withMainActivity {(requireActivity() as MainActivity).setMainContainerVisible(true)}
        viewModel.release()
        super.onDestroy()
    }

    /**
     * Pairs with onResume, so event subscriptions exist only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        viewModel.clearDisposables()
    }

    override fun onResume() {
        super.onResume()
        viewModel.observeEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        withMainActivity { (requireActivity() as MainActivity).setMainContainerVisible(false) }
        super.onViewCreated(view, savedInstanceState)

        setActive(true)
        setupListeners()
        setupAdapter()

        // Only the icon is guarded by the arguments check; the placeholder text and title fall
        // back to empty strings.
        arguments?.let { binding.placeholder.setImageResource(it.getInt(BUNDLE_ID_PLACEHOLDER_ICON)) }
        binding.placeholder.setText(arguments?.getString(BUNDLE_ID_PLACEHOLDER) ?: "")
        binding.txtTitle.text = arguments?.getString(BUNDLE_ID_TITLE) ?: ""

        setupViewModel()

        // The type falls back to MOST_TRADED and the columns to an empty list when the arguments
        // lack them.
        viewModel.onCreate(getAlgorithmType(), getAlgorithmData())
    }

    private fun setupViewModel() {
        viewModel.items.observe(viewLifecycleOwner) {
            // Updates that arrive while the adapter reports inactive are discarded.
            // setActive(true) makes up for them with refreshItems. Each list is the ranking ordered anew over the same live
            // instruments, whose new values the diff cannot tell from the old, so it is a re-sort: every row is bound again.
            adapter?.takeIf { isActive }?.updateItems(binding.lstItems, it, true)
        }

        viewModel.algorithmTypes.observe(viewLifecycleOwner) { types ->
            binding.containerSlider.visibility = if (types.size <= 1) View.GONE else View.VISIBLE
            binding.modeSwitch.setItems(types.map { it.toInvestingItem() })
        }

        viewModel.selectedAlgorithmLive.observe(viewLifecycleOwner) {
            // When the selected value matches no item, indexOfFirst yields -1 and that -1 is
            // passed to setSelected unchanged.
            binding.modeSwitch.setSelected(binding.modeSwitch.allItems.indexOfFirst { item ->
                item.value == it
            })
        }

        viewModel.headers.observe(viewLifecycleOwner) {
            // Text size and default sort are set before clear and setHeaders so the new headers
            // are built with them. The preselected header is the one whose column equals
            // viewModel.selectedInstrument, or null when none matches.
            binding.tableHeader.textSize = requireContext().resources.getDimensionPixelSize(com.lorrerel.velocity.R.dimen.list_table_header_text_size).toFloat()
            binding.tableHeader.defaultSort = viewModel.sortDirection
            binding.tableHeader.clear()
            val header = it.firstOrNull { it.column == viewModel.selectedInstrument }
            binding.tableHeader.setHeaders(it, header)
        }

        viewModel.emptyState.observe(viewLifecycleOwner) { binding.placeholder.isVisible = it }

        viewModel.exchanges.observe(viewLifecycleOwner) {
            renderExchangeTabs(it)
            // Tabs are always rebuilt but shown only for two or more exchanges; a single exchange
            // leaves the bar hidden.
            binding.tabLayout.isVisible = it.size > 1
        }
    }

    private fun renderExchangeTabs(exchanges: List<String>) {
        // Clearing first keeps repeated emissions from stacking duplicate tabs.
        binding.tabLayout.removeAllTabs()
        exchanges.forEach { exchange ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                // The tag holds the exchange name that onTabSelected casts back to String.
                tag = exchange
                this.view.id = com.lorrerel.velocity.R.id.id_market_consensus_exchanges
                text = exchange
            }, (viewModel.exchange == exchange))
        }
    }

    private fun setupAdapter() {
        // The first callback lets the adapter switch isActive. The others route reloads,
        // most-traded opens and instrument opens to the view model.
        adapter = InstrumentListAdapter(
            koinScope.get(),
            viewModel.algorithmData,
            { setActive(it) },
            { viewModel.reloadInstruments(it) },
            { viewModel.openMostTraded(it) },
            { viewModel.openInstrument(it) }
        ).apply { setHasStableIds(true) }
        binding.lstItems.apply {
            setHasFixedSize(true)
            // With no item animator, every re-sorted list is redrawn in place instead of animating
            // each moved row.
            itemAnimator = null
            layoutManager = CenterLayoutManager(appContext, RecyclerView.VERTICAL, false)
            addItemDecoration(
                ExcludingDividerDecoration(context2.getDrawable(
                    com.lorrerel.velocity.R.drawable.divider_list_1dp
                )))
            adapter = this@AlgorithmFragment.adapter
        }
    }

    private fun setupListeners() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.selectExchange(tab.tag as String)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding.modeSwitch.setOnSelectListener(object : SliderBox.OnSelectListener {
            override fun onSelect(index: Int) {
                // Items whose value is not a RankingType are ignored.
                val type = binding.modeSwitch.getItem(index).value as? RankingType ?: return
                viewModel.selectAlgorithm(type)
            }
        })
        binding.modeSwitch.setBackgroundResource(com.lorrerel.velocity.R.drawable.switcher_background_market_consensus_long)
        binding.modeSwitch.setActiveTabDrawableRes(com.lorrerel.velocity.R.drawable.switcher_round_market_consensus_long)
        binding.tableHeader.setOnInvestingTableListener(object : InvestingTableHeader.SortListener {
            override fun onSortChanged(tag: Any, sortDirection: ColumnSortDirection) {
                viewModel.pressSortList(tag, sortDirection)
            }
        })
        binding.btnBack.setOnClickListener {
            viewModel.openTradingScreen()
        }
        // Read once here, so the click listener keeps the tooltip text present at setup.
        val tooltip = getAlgorithmToolTip()
        binding.btnInfo.setOnClickListener {
            showTooltip(tooltip, it)
        }
    }

    private fun getAlgorithmToolTip(): String = arguments?.getString(BUNDLE_ID_TOOLTIP) ?: ""
    private fun getAlgorithmData(): List<InstrumentColumn> =
        (arguments?.getSerializable(BUNDLE_KEY_ALGORITHM_DATA) as? Array<*>)?.filterIsInstance<InstrumentColumn>()
            ?: emptyList()

    private fun getAlgorithmType() =
        arguments?.getSerializable(BUNDLE_ID_ALGORITHM_TYPE) as? AlgorithmType?
            ?: AlgorithmType.MOST_TRADED

    private fun setActive(active: Boolean) {
        // Only a real change does anything. Going from false to true first asks for refreshItems,
        // because updates were dropped while inactive; going from true to false just sets the
        // flag.
        if (isActive == active) return
        if (!isActive) viewModel.refreshItems()
        isActive = active
    }

    private fun showTooltip(text: String, view: View) {
        view.createBalloon(text).showAlignTop(view)
    }

    companion object {
        private const val BUNDLE_ID_TOOLTIP = "BUNDLE_ID_TOOLTIP"
        private const val BUNDLE_KEY_ALGORITHM_DATA = "BUNDLE_KEY_ALGORITHM_DATA"
        private const val BUNDLE_ID_ALGORITHM_TYPE = "BUNDLE_ID_ALGORITHM_TYPE"
        private const val BUNDLE_ID_TITLE = "BUNDLE_ID_TITLE"
        private const val BUNDLE_ID_PLACEHOLDER = "BUNDLE_ID_PLACEHOLDER"
        private const val BUNDLE_ID_PLACEHOLDER_ICON = "BUNDLE_ID_PLACEHOLDER_ICON"

        /**
         * The bundle keys are private, so this is the only way to build the arguments every getter
         * above reads.
         */
        fun newInstance(algorithmType: AlgorithmType, algorithmData: Array<InstrumentColumn>,
                        title: String, tooltip: String, placeholder: String, placeholderIcon: Int) = AlgorithmFragment().apply {
            arguments = bundleOf(
                BUNDLE_ID_ALGORITHM_TYPE to algorithmType,
                BUNDLE_KEY_ALGORITHM_DATA to algorithmData,
                BUNDLE_ID_TITLE to title,
                BUNDLE_ID_TOOLTIP to tooltip,
                BUNDLE_ID_PLACEHOLDER to placeholder,
                BUNDLE_ID_PLACEHOLDER_ICON to placeholderIcon,
            )
        }
    }
}
