/*
 * Screens the menu router can ask its listener to open; MainActivity registers as that listener,
 * and members with empty default bodies need no override.
 */
package com.lorrerel.view.main

interface MainMenuCallbacks {

    fun openExternalLink() {}

    /**
     * MainActivity hands the id, null included, to the notifications screen.
     */
    fun selectItemById(id: Long?)

    fun selectPanel(panel: Int) {}

    fun showSettings()
    fun closeOverlay()
    fun showTrading()
    fun showSearch() {}
    fun showCharts()
    fun showOrders()
    fun showPortfolio()
    fun showPriceAlerts()
    fun showNews()
    fun showAccount()
    fun showWatchlist() {}

    // Default implementations
    fun clearSelection() {}

    fun selectPanelDefault(panel: Int) {}

    fun reset() {}

    fun refresh() {}
}
