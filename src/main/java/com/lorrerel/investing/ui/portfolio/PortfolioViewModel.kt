package com.lorrerel.investing.ui.portfolio

import com.lorrerel.mvp.BasePresenter
import com.lorrerel.utils.enums.OrderListTab

/**
 * The pages of the investing portfolio (positions, assets, orders, news, account, operations) and the one the user is on. Opening
 * the portfolio on a panel selects the page of that panel's class; an orders panel also carries
 * the orders tab its page opens on.
 */
class PortfolioViewModel : BasePresenter<PortfolioView>() {

    private val _panels: MutableList<PortfolioFilter> = mutableListOf(
        PortfolioFilter.PositionsFilter(),
        PortfolioFilter.AssetsFilter(),
        PortfolioFilter.StatusFilter(tab = OrderListTab.WORKING),
        PortfolioFilter.NewsFilter(),
        PortfolioFilter.AccountFilter(),
        PortfolioFilter.OperationsFilter()
    )

    val panels: List<PortfolioFilter> get() = _panels

    var selectedPanel: PortfolioFilter? = null
        private set

    fun setPanel(panel: PortfolioFilter?) {
        if (panel == null) return
        val index = _panels.indexOfFirst { it::class == panel::class }
        if (index >= 0) _panels[index] = panel
        selectedPanel = panel
    }

    fun setPanelIndex(index: Int) {
        selectedPanel = _panels.getOrNull(index) ?: selectedPanel
    }
}
