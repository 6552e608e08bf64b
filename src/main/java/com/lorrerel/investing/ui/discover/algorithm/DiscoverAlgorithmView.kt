package com.lorrerel.investing.ui.discover.algorithm

import com.lorrerel.investing.tabs.TabFilter
import com.lorrerel.mvp.MvpView

/**
 * A discover screener's page: the country tabs above the list, which of them is chosen, and
 * whether the tabs show at all.
 */
interface DiscoverAlgorithmView : MvpView {

    fun setCurrentCountry(currentCountry: TabFilter)

    fun showCountries(countries: List<TabFilter>, current: TabFilter)

    fun setTabsVisible(flag: Boolean)
}
