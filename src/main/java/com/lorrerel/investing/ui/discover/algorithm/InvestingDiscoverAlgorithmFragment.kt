/*
 * Shows one discover tab's algorithm list, with the tab chosen by the id passed to newInstance and
 * hosted in a child fragment, plus a row of country filter tabs above it. On view creation the
 * fragment reads the id, tells the presenter which tab is shown, and creates the child fragment
 * once with the presenter's current country filter. The presenter then calls showCountries to
 * build the tab row and setCurrentCountry to pass a new filter on to the child. A user's tab
 * choice flows back through the tab listener into presenter.selectCountry, and bindTabView
 * recolours the selected and unselected labels.
 */
package com.lorrerel.investing.ui.discover.algorithm

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.lorrerel.binding.IconShadowBinding
import com.lorrerel.binding.InvestingFragmentDiscoverAlgorithmBinding
import com.lorrerel.investing.tabs.TabFilter
import com.lorrerel.investing.ui.algorithm.InvestingAlgorithmFragment
import com.lorrerel.investing.ui.discover.DiscoverTab
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.profinanceapi.trading.AlgorithmFilter
import com.lorrerel.utils.extension.autoClearedBinding
import com.lorrerel.utils.extension.replaceFragment
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.velocity.R

class InvestingDiscoverAlgorithmFragment : BaseMvpLayoutFragment<DiscoverAlgorithmView, DiscoverAlgorithmPresenter>(R.layout.investing_fragment_discover_algorithm), DiscoverAlgorithmView {

    companion object {
        /**
         * The id is stored under "BUNDLE_ALGORITHM_ID", the same key onViewCreated reads, where a
         * missing value falls back to -1.
         */
        fun newInstance(id: Int): InvestingDiscoverAlgorithmFragment {
            return InvestingDiscoverAlgorithmFragment().apply {
                arguments = bundleOf("BUNDLE_ALGORITHM_ID" to id)
            }
        }
    }

    override val presenter: DiscoverAlgorithmPresenter by lazy { scope.get<DiscoverAlgorithmPresenter>() }
    private val binding: InvestingFragmentDiscoverAlgorithmBinding by autoClearedBinding(InvestingFragmentDiscoverAlgorithmBinding::bind)

    override fun setupToolbar() {
        presenter.onToolbarReady()
    }

    private var algorithmFragment: InvestingAlgorithmFragment? = null

    /**
     * Does nothing until onViewCreated has created the child fragment; a country without its own
     * filter gets a DefaultAlgorithmFilter.
     */
    override fun setCurrentCountry(currentCountry: TabFilter) {
        algorithmFragment?.onFilterChanged(currentCountry.filter ?: AlgorithmFilter.DefaultAlgorithmFilter())
    }

    /**
     * Builds one tab per filter, each tagged with its TabFilter and given a custom view, and
     * remembers the tab equal to current.
     */
    override fun showCountries(countries: List<TabFilter>, current: TabFilter) {
        val activeTab: TabLayout.Tab? = binding.algorithmTabHost.run {
            clear()
            var at: TabLayout.Tab? = null
            countries.forEach {
                val tab = newTab().apply {
                    tag = it
                    val tabView = this@InvestingDiscoverAlgorithmFragment.layoutInflater
                        .inflate(R.layout.investing_element_algorithm_filter, null)
                    bindTabView(tabView, it, current)
                    customView = tabView
                }
                if (current == it) at = tab
                addTab(tab)
            }
            at
        }
        // Selection is posted so it runs after the tabs are added; selecting fires the listener
        // from onViewCreated, which reports the country to presenter.selectCountry.
        binding.algorithmTabHost.post { activeTab?.select() }
    }

    override fun setTabsVisible(flag: Boolean) {
        binding.algorithmTabHost.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * Passing the tab's own filter as currentCountry paints the label in the accent colour, and
     * null paints it in the plain text colour; the icon is hidden when the filter has none.
     */
    private fun bindTabView(v: View?, country: TabFilter, currentCountry: TabFilter?) {
        if (v == null) return
        with(IconShadowBinding.bind(v)) {
            titleText.run {
                text = country.name
                setTextColor(ThemeManager.getColorTheme().textColor)
                if (currentCountry == country) {
                    setTextColor(ThemeManager.getColorTheme().accentColor)
                }
            }
            imageIcon.visibility = if (country.icon != null) View.VISIBLE else View.GONE
            imageIcon.setImageDrawable(country.icon?.let { ContextCompat.getDrawable(requireContext(), it) })
        }
    }

    override fun initViews() {
        binding.root.setBackgroundColor(ThemeManager.getColorTheme().backgroundColor)
        binding.algorithmTabHost.setSelectedTabIndicatorColor(ThemeManager.getColorTheme().accentColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = arguments?.getInt("BUNDLE_ALGORITHM_ID", -1) ?: -1
        val tab = DiscoverTab.fromId(id)
        presenter.selectTab(tab)
        // The field outlives the view, so a recreated view reuses the existing child instead of
        // adding a second one.
        if (algorithmFragment == null) {
            // An unknown id gives a null tab, so no child is created; the start filter is the
            // presenter's current country filter, or the default filter when there is none.
            algorithmFragment = (tab?.createFullFragment(presenter.currentCountryState.value?.filter ?: AlgorithmFilter.DefaultAlgorithmFilter()) as InvestingAlgorithmFragment?)?.also {
                replaceFragment(childFragmentManager, it, R.id.containerAlgorithmFull, false, "InvestingAlgorithmFragment")
            }
        }
        // Keeps the layout's own id when no tab matches.
        binding.rootLayout.id = tab?.id ?: binding.rootLayout.id
        binding.algorithmTabHost.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val filter = tab.tag as TabFilter
                bindTabView(tab.customView, filter, filter)
                presenter.selectCountry(tab.tag as TabFilter)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                bindTabView(tab.customView, tab.tag as TabFilter, null)
            }
        })
    }
}
