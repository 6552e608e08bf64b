/*
 * Rebuilds the country tabs from the repository cache whenever a tab is chosen or a view attaches,
 * and holds the chosen country in LiveData across those rebuilds. Nothing is built until selectTab
 * has supplied a tab. A rebuild keeps the current choice when an equal entry is still listed, and
 * otherwise falls back to the first entry. selectCountry only reports a changed choice to the
 * view.
 */
package com.lorrerel.investing.ui.discover.algorithm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.investing.tabs.TabFilter
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.discover.DiscoverTab
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.AlgorithmFilter
import com.lorrerel.utils.Country
import com.lorrerel.velocity.R

/**
 * A discover screener's full page: the countries the server offers the tab's algorithm for (its
 * cached algorithms' filters), with "All" first when there are several, and the chosen one, which
 * the list below follows.
 */
class DiscoverAlgorithmPresenter(private val router: InvestingRouter) : BasePresenter<DiscoverAlgorithmView>() {

    private var tab: DiscoverTab? = null
    private val countries = mutableListOf<TabFilter>()
    /**
     * Starts as null; the first build fills it with an entry from the list.
     */
    private val currentCountry = MutableLiveData<TabFilter?>(null)

    val currentCountryState: LiveData<TabFilter?> get() = currentCountry

    /** The toolbar's back button leaves the page. */
    fun onToolbarReady() {
        router.back(1)
    }

    fun selectTab(tab: DiscoverTab?) {
        this.tab = tab
        buildCountries()
    }

    fun selectCountry(country: TabFilter) {
        // A repeat pick of an equal entry does nothing, so the view is not told twice.
        if (currentCountry.value == country) return
        currentCountry.value = country
        view?.setCurrentCountry(country)
    }

    override fun attachView(view: DiscoverAlgorithmView) {
        super.attachView(view)
        // A view that attaches after selectTab gets its tabs here. Before any view is attached,
        // the build in selectTab only fills the list.
        buildCountries()
    }

    private fun buildCountries() {
        // With no tab yet, the list is left as it was.
        val tab = tab ?: return
        countries.clear()
        // Algorithms whose filter is not an Id are skipped. Ids are kept once each. Ids that
        // Country.fromId does not resolve are dropped. The rest are sorted by alpha3.
        countries.addAll(ServerApi.Instance.repositoryManager.cache.algorithmsById.values.asSequence()
            .filter { it.type == tab.algType }
            .mapNotNull { (it.filter as? AlgorithmFilter.Id)?.id }
            .distinct()
            .mapNotNull { Country.fromId(it) }
            .sortedBy { it.alpha3 }
            .map { TabFilter(it.alpha3, AlgorithmFilter.Id(it.id), it.flagImage) }
            .toList())
        // Two countries give three tabs with "All" first. One country gives a lone tab and no
        // "All". No countries give only "All".
        if (countries.size != 1) {
            countries.add(0, TabFilter(ResourceStrings.getString(R.string.investing_all), AlgorithmFilter.DefaultAlgorithmFilter(), R.drawable.investing_ic_all))
        }
        // first() cannot fail here, because an empty list has just gained "All".
        val current = currentCountry.value?.takeIf { it in countries } ?: countries.first()
        currentCountry.value = current
        view?.showCountries(countries, current)
        // A single entry leaves the tabs hidden.
        view?.setTabsVisible(countries.size > 1)
    }
}
