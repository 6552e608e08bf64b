/*
 * Shows a dividend list for the chosen country and period, with a sortable table header, country
 * tabs and a period button. The view asks the presenter for its state through initialize once the
 * listeners are wired, and the presenter answers through showHeader, showTable, showItems and
 * showWatchlist. The RecyclerView adapter comes from a delegate that builds it, wires row actions
 * to the presenter and attaches it to the list, and its DisposableBag is cleared when the view is
 * destroyed. Live updates follow the resumed state: listening starts in onResume and stops in
 * onPause.
 */
package com.lorrerel.investing.ui.dividends

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.symbolinfo.DividendField
import com.lorrerel.core.symbolinfo.InstrumentInfoBuilder
import com.lorrerel.binding.IconShadowBinding
import com.lorrerel.binding.InvestingFragmentDividendsBinding
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader
import com.lorrerel.investing.customView.tableHeader.TableHeader
import com.lorrerel.investing.tabs.TabFilter
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.profinanceapi.trading.DividendRecord
import com.lorrerel.utils.AdapterDelegateFactory
import com.lorrerel.utils.DisposableBag
import com.lorrerel.utils.enums.ColumnSortDirection as SortDirection
import com.lorrerel.utils.extension.applyLayoutAnimation
import com.lorrerel.utils.extension.autoClearedBinding
import com.lorrerel.utils.extension.displayTooltip
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.velocity.R

class DividendsFragment : BaseMvpLayoutFragment<DividendsView, InvestingDividendsPresenter>(R.layout.investing_fragment_dividends), DividendsView {

    companion object {
        fun newInstance() = DividendsFragment()
    }

    override val presenter: InvestingDividendsPresenter by lazy { scope.get<InvestingDividendsPresenter>() }
    private val binding: InvestingFragmentDividendsBinding by autoClearedBinding(InvestingFragmentDividendsBinding::bind)

    //cleaner
    private val recyclerCleaner = DisposableBag()

    //adapter delegate
    private val adapterDelegate = AdapterDelegateFactory.create(recyclerCleaner) {
        //setup
        val infoMaker = scope.get<InstrumentInfoBuilder>()
        // The adapter starts with no rows and with the presenter's subscriptions, and its rows are
        // later filled by setItems and setData.
        val items = presenter.getSubscriptions()
        // Row actions are numeric codes: 0 opens the dividend, 1 and 2 both bind the row's symbol,
        // 3 opens the instrument, and any other code is ignored.
        val adapter = DividendsAdapter(infoMaker, emptyList(), items) { action: Int, item: DividendRecord ->
            when (action) {
                0 -> presenter.openDividend(item)
                1, 2 -> presenter.bindSymbol(item.symbol)
                3 -> presenter.openInstrument(item)
            }
        }
        // Must come before the adapter is attached, since RecyclerView rejects changing stable ids
        // once the adapter has observers; item ids must then be unique per row.
        adapter.setHasStableIds(true)
        with(binding.list) {
            setHasFixedSize(true)
            // With no item animator, row updates redraw in place without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        // The block's last value is the adapter that the adapter property hands out.
        adapter
    }
    private val adapter by adapterDelegate

    override fun setupToolbar() {
        presenter.close()
    }

    override fun setProgressVisible(flag: Boolean) {
        binding.progressLoad.visibility = if (flag) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(flag: Boolean) {
        binding.placeholder.visibility = if (flag) View.VISIBLE else View.GONE
    }

    // The presenter's name for the empty-list placeholder that setRefreshing shows.
    override fun setEmptyVisible(show: Boolean) = setRefreshing(show)

    override fun initViews() {
        binding.root.setBackgroundColor(ThemeManager.getColorTheme().backgroundColor)
    }

    /**
     * Replaces the rows and then replays the fall-down layout animation on the list.
     */
    override fun showItems(list: List<DividendRecord>) {
        adapter.setItems(list)
        binding.list.applyLayoutAnimation(R.anim.layout_animation_fall_down)
    }

    override fun setTabsVisible(flag: Boolean) {
        binding.countryTabHost.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * Same pattern as the row of filter tabs: one tagged tab per country, and the tab equal to
     * current is selected in a posted call after all tabs are added, which reaches
     * presenter.selectTab through the listener.
     */
    override fun showHeader(countries: List<TabFilter>, current: TabFilter) {
        val activeTab: TabLayout.Tab? = binding.countryTabHost.run {
            clear()
            var at: TabLayout.Tab? = null
            countries.forEach {
                val tab = newTab().apply {
                    tag = it
                    val tabView = this@DividendsFragment.layoutInflater.inflate(R.layout.investing_element_algorithm_filter, null)
                    bindTabView(tabView, it, current)
                    customView = tabView
                }
                if (current == it) at = tab
                addTab(tab)
            }
            at
        }
        binding.countryTabHost.post { activeTab?.select() }
    }

    /**
     * The default sort is assigned before setHeaders, so the headers are set after the sort
     * settings are in place; the column data goes to the adapter afterwards.
     */
    override fun showTable(items: List<TableHeader>, selected: TableHeader, data: List<DividendField>) {
        binding.tableHeader.run {
            clear()
            //set default sort direction
            defaultSort = presenter.getSortDirection()
            showSort = true
            setHeaders(items, selected)
        }
        adapter.setData(data)
    }

    /**
     * Items are set and the adapter is refreshed as a second step, unlike showItems, which
     * animates the list instead.
     */
    override fun showWatchlist(items: List<DividendRecord>) {
        adapter.setItems(items)
        adapter.refresh()
    }

    override fun showError(value: String) {
        binding.btnCalendar.text = value
    }

    /**
     * Highlights the label in the accent colour only when currentCountry equals country; a filter
     * without an icon sets a null drawable, and the icon view stays visible.
     */
    private fun bindTabView(v: View?, country: TabFilter, currentCountry: TabFilter?) {
        if (v == null) return
        with(IconShadowBinding.bind(v)) {
            titleText.let {
                it.text = country.name
                it.setTextColor(ThemeManager.getColorTheme().textColor)
                if (currentCountry == country) {
                    it.setTextColor(ThemeManager.getColorTheme().accentColor)
                }
            }

            imageIcon.setImageDrawable(country.icon?.let { id ->
                ContextCompat.getDrawable(requireContext(), id)
            })
        }
    }

    //lifecycle
    override fun onDestroyView() {
        // Cleared before super.onDestroyView, so what the bag holds for the adapter is released
        // while the binding is still reachable.
        recyclerCleaner.clear()
        super.onDestroyView()
    }

    /**
     * Presenter updates stop while the fragment is not in the foreground, and onResume starts them
     * again.
     */
    override fun onPause() {
        super.onPause()
        presenter.stopListening()
    }

    override fun onResume() {
        super.onResume()
        presenter.startListening()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //sort list
        binding.tableHeader.setOnInvestingTableListener(object : InvestingTableHeader.SortListener {
            override fun onSortChanged(tag: Any, direction: SortDirection) {
                // The header's tag and direction go to the presenter as the selected period and
                // sort order.
                presenter.setSelectedPeriod(tag, direction)
            }
        })

        //setup labels
        binding.txtTitle.setText(ResourceStrings.getString(R.string.investing_dividend))

        binding.btnInfo.setOnClickListener {
            it.displayTooltip(ResourceStrings.getString(R.string.investing_dividend_tooltip))
        }

        binding.btnCalendar.setOnClickListener {
            presenter.showPeriodChooser()
        }

        // A selected tab is repainted as current before it is reported, and an unselected tab is
        // repainted with a null current so it falls back to the plain text colour.
        binding.countryTabHost.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val filter = tab.tag as TabFilter
                bindTabView(tab.customView, filter, filter)
                presenter.selectTab(tab.tag as TabFilter)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                bindTabView(tab.customView, tab.tag as TabFilter, null)
            }
        })

        // Runs last, so every listener above is in place before the presenter's first calls back
        // into the view.
        presenter.initialize()
    }
}
