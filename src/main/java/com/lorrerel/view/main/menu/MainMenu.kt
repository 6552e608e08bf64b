package com.lorrerel.view.main.menu

import android.content.Context
import com.lorrerel.core.menu.items.*
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.investing.ui.menu.MenuMainItem
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.core.trading.links.ExternalLink
import com.lorrerel.utils.extension.ContextUtilsKt
import com.lorrerel.utils.extension.UrlExtensionsKt
import com.lorrerel.utils.enums.AppType
import com.lorrerel.velocity.R
import com.lorrerel.view.main.MainNavigator

/**
 * The trading UI's menu: the entries of core.menu.items and the news section, each opening its
 * screen through the navigator, and the server's external links. The side menu lists the visible ones; the account widget offers the same list
 * but the UI switch.
 */
class MainMenu(private val context: Context, private val router: MainNavigator) {

    var items: List<MenuEntry> = build()
        private set

    /** The side menu's entries: the visible ones, the UI switch among them (shown as its slider). */
    val visibleItems: List<MenuEntry>
        get() = items.filter { it.isVisible }

    /** The account widget's chooser's entries: the visible ones a titled row runs; the UI switch, a slider with no title, is the side menu's. */
    val investingItems: List<MenuEntry>
        get() = visibleItems.filter { it !is MenuEntry.SelectionEntry }

    fun onMenuItemClick(item: MenuEntry) {
        when (item) {
            is MenuEntry.ActionEntry -> item.onPress.invoke()
            is MenuEntry.LinkEntry -> item.onPress.invoke()
            else -> {}
        }
    }

    fun refreshAll() {
        items = build()
    }

    private fun build(): List<MenuEntry> = listOfNotNull(
        MenuInvesting { if (it.id == R.id.id_menu_investing) router.switchAppType(AppType.INVESTING_APP) },
        ScreenEntry(R.id.id_menu_watchlist, R.string.investing_menu_title_watchlist, R.drawable.ic_menu_watchlist) { router.showWatchlist() },
        ScreenEntry(R.id.id_menu_orders, R.string.menu_title_orders, R.drawable.ic_menu_orders) { router.showOrders(null) },
        ScreenEntry(R.id.id_menu_positions, R.string.menu_title_position, R.drawable.ic_menu_positions) { router.showPositionsAndAssets(null) },
        ScreenEntry(R.id.id_menu_time_and_sales, R.string.menu_title_time_and_sales, R.drawable.ic_menu_time_and_sales) { router.showTimeAndSales() }.takeIf { AppSettings.INSTANCE.isShowTimeAndSales },
        ScreenEntry(R.id.id_menu_most_traded, R.string.fragment_most_traded, R.drawable.ic_most_traded, { ServerApi.Instance.repositoryManager.cache.activeAccount?.settings?.isMostTradedEnabled ?: false }) { router.showMostTraded() },
        ScreenEntry(R.id.id_menu_portfolio_growth, R.string.menu_title_portfolio_growth, R.drawable.ic_menu_portfolio_growth, ::isPortfolioApp) { router.showPortfolioGrowth() },
        ScreenEntry(R.id.id_menu_portfolio_metrics, R.string.menu_title_portfolio_metrics, R.drawable.ic_menu_portfolio_metrics, ::isPortfolioApp) { router.showPortfolioMetrics() },
        ScreenEntry(R.id.id_menu_portfolio_performance, R.string.menu_title_portfolio_performance, R.drawable.ic_menu_portfolio_performance, ::isPortfolioApp) { router.showPortfolioPerformance() },
        ScreenEntry(R.id.id_menu_portfolio_returns, R.string.menu_title_portfolio_returns, R.drawable.ic_menu_portfolio_returns, ::isPortfolioApp) { router.showPortfolioReturns() },
        MenuMainItem { router.showNews() },
        MenuAlerts { router.showAlerts() },
        MenuEventLog { router.showEvents() },
        ScreenEntry(R.id.id_menu_account_statement, R.string.account_manager_mam_summery, R.drawable.ic_menu_account_statement) { router.showTradingMamSummary() },
        ScreenEntry(R.id.id_menu_products, R.string.investing_menu_title_products, R.drawable.ic_menu_products) { router.showProducts() },
        ScreenEntry(R.id.id_menu_withdrawal, R.string.event_acc_op_withdrawal, R.drawable.ic_menu_withdrawal) { router.showWithdrawal() },
        MenuCancelAllOrders(router),
        MenuCloseAllPositions(router),
        ScreenEntry(R.id.id_menu_settings, R.string.investing_menu_title_settings, R.drawable.ic_menu_settings) { router.openSettings() },
        MenuChangePassword { router.showChangePassword() },
        MenuChangeTradePassword { router.showChangeTradePassword() },
        MenuBrokerInfo { router.showBrokerInfo() },
        MenuLiveAccount { openRegistration() },
        MenuHelp { router.showHelp() },
        ScreenEntry(R.id.id_menu_about, R.string.account_menu_title_about, R.drawable.ic_menu_about) { router.showAbout() }.takeIf { AppSettings.INSTANCE.isShowAboutApp },
        MenuExit { router.logout() }
    ) + externalLinks()

    // The portfolio screens are the portfolio app types' (the trading UI opens for both).
    private fun isPortfolioApp() = AppSettings.INSTANCE.currentAppType.let { it == AppType.TRADING_PORTFOLIO_APP || it == AppType.INVESTING_PORTFOLIO_APP }

    // Live account: the account-opening page, as the sign-in screen's Register opens it (the resource's URL, else the branding's).
    private fun openRegistration() {
        val url = ResourceStrings.instance.getString(R.string.registration_url)
        ContextUtilsKt.openUrl(context, url.ifBlank { ServerApi.Instance.executor.branding.registrationUrl ?: "" }, null)
    }

    // The server's external links, in id order, each opening its page in the browser; videos (ExternalLink) stand in the video list instead.
    private fun externalLinks(): List<MenuEntry> =
        ServerApi.Instance.executor.cache.externalLinkById.values.filter { it !is ExternalLink }.sortedBy { it.id }.map { link ->
            MenuExternalLink {}.apply {
                title = link.name
                stableId = link.id
                onPress = { router.showBrowser(link.name, UrlExtensionsKt.buildUrl(link), true, false, link.id) }
            }
        }
}

/**
 * An entry that opens one of the trading UI's screens (watchlist, orders, positions and assets, time and
 * sales, most traded, portfolio screens, account statement, products, withdrawal, settings, about); shown while
 * visible holds (to every account unless given).
 */
class ScreenEntry(private val id: Int, private val title: Int, private val icon: Int, private val visible: () -> Boolean = { true }, private val press: () -> Unit) : MenuEntry.ActionEntry() {
    private var count: Function0<Int> = { 0 }
    override fun getItemId() = id
    override fun getStableId() = id.toLong()
    override fun isVisible() = visible()
    override fun getTitleRes() = title
    override fun getIconRes() = icon
    override fun getOnPress(): Function0<Unit> = press
    override fun getCountProvider() = count
    override fun setCountProvider(countProvider: Function0<Int>) {
        count = countProvider
    }
}
