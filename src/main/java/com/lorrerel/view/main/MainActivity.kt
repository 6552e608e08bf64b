package com.lorrerel.view.main

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.MainApp
import com.lorrerel.binding.ActivityMainBinding
import com.lorrerel.core.cells.EventDetail
import com.lorrerel.core.cells.ScreenTracker
import com.lorrerel.core.cells.NotificationRequest
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.menu.items.MenuEntry
import com.lorrerel.utils.extension.ErrorInfoExtensionsKt.toMessage
import com.lorrerel.profinanceapi.c.assets.ErrorInfo
import com.lorrerel.profinanceapi.core.trading.links.ExternalLink
import com.lorrerel.mvp.BaseMvpActivity
import com.lorrerel.utils.enums.OrderListTab
import com.lorrerel.velocity.R
import com.lorrerel.view.main.accountwidget.AccountWidgetFragment
import com.lorrerel.view.main.menu.MainMenu
import com.lorrerel.view.main.menu.MenuPresenter
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import java.lang.ref.WeakReference

/**
 * The trading UI: the side menu, the account widget, the main container and, on tablets, the
 * detail container. Screens are opened by MainNavigator; deep links arrive through MainMenuRouter.
 */
class MainActivity : BaseMvpActivity<MainView, MainPresenter>(), MainView, MainMenuCallbacks {

    override val scope: Scope by activityScope()

    lateinit var binding: ActivityMainBinding

    val mainNavigator: MainNavigator by lazy { scope.get(MainNavigator::class, null, null) }
    private val mainPresenter: MainPresenter by lazy { scope.get(MainPresenter::class, null, null) }
    private val menuRouter: MainMenuRouter by lazy { scope.get(MainMenuRouter::class, null, null) }
    private val mainMenu: MainMenu by lazy { scope.get(MainMenu::class, null, null) }
    private val menuPresenter: MenuPresenter by lazy { scope.get(MenuPresenter::class, null, null) }
    private lateinit var menuAdapter: MainMenuAdapter

    /**
     * The entries the side menu shows: the menu's visible ones, read again each time the screen lays out (cancel all
     * orders and close all positions show only while their list shows).
     */
    private val menuItems = mutableListOf<MenuEntry>()

    /** What the trading screens ask of the activity itself: a video picked from the list plays here. */
    val trading = Trading()

    inner class Trading {
        fun openVideo(videoId: String, title: String, seconds: Float, link: ExternalLink) =
            mainNavigator.openYoutubeVideo(title, videoId, seconds, true)
    }

    override fun getPresenter(): MainPresenter = mainPresenter

    override fun shouldDestroyPresenter(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainApp.startScreen("MainActivity")
        mainNavigator.attach(WeakReference(this), WeakReference(supportFragmentManager))
        super.onCreate(savedInstanceState)
        menuRouter.setListener(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.accountInfoWidget, AccountWidgetFragment()).commit()
            // The side menu's selection is static: a new session starts with none (the watchlist is no entry)
            MainMenuAdapter.setSelectedItemId(-1)
            menuPresenter.selectDefault()
            menuRouter.handleIntent(intent?.selector) {}
        }
    }

    override fun setupViews() {
        menuItems.addAll(mainMenu.visibleItems)
        menuAdapter = MainMenuAdapter(menuItems, { item ->
            menuPresenter.select(item)
            menuAdapter.updateSelection(item)
        }, {
            // a tap on the selected entry runs it again: a dialog entry (Help, a password change) stays selected once its dialog closes
            menuPresenter.selected?.let { menuPresenter.select(it) }
        })
        // a phone lists the entries across its menu strip, a tablet down its side menu (MainMenuAdapter sizes them so)
        binding.mainMenu.layoutManager = LinearLayoutManager(this, if (com.lorrerel.utils.extension.isPhone(this)) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false)
        binding.mainMenu.adapter = menuAdapter
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            // the screen's size, from which DialogUtilsKt.setDialogSize takes a dialog's height (the investing UI's LayoutSizeListener records it there too)
            ScreenTracker.width = binding.root.measuredWidth
            ScreenTracker.height = binding.root.measuredHeight
            refreshMenu()
        }
    }

    private fun refreshMenu() {
        val visible = mainMenu.visibleItems
        if (visible == menuItems) return
        menuItems.clear()
        menuItems.addAll(visible)
        menuAdapter.notifyDataSetChanged()
    }

    /** A push tapped while this UI is open (NotificationActivity) opens the panel it names. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        menuRouter.handleIntent(intent) {}
    }

    override fun onResume() {
        super.onResume()
        mainPresenter.subscribeToEvents()
    }

    override fun onPause() {
        super.onPause()
        mainPresenter.scheduleSessionTimeout()
    }

    override fun onDestroy() {
        menuRouter.setListener(null)
        MainApp.finishScreen("MainActivity")
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) mainNavigator.back(1, 1) else finish()
    }

    fun setAccountInfoVisible(visible: Boolean) {
        binding.accountInfoWidget.isVisible = visible
    }

    /** A screen beside it (tablet) hides the main container; on a phone the screen stands in it, so it stays. */
    fun setMainContainerVisible(visible: Boolean) {
        binding.mainContainer.isVisible = visible || com.lorrerel.utils.extension.isPhone(this)
    }

    fun setToolbarVisible(visible: Boolean) {
        supportActionBar?.let { if (visible) it.show() else it.hide() }
    }

    fun setMenuExpanded(expanded: Boolean) {
        binding.mainMenu.isVisible = expanded
        binding.mainMenuShadow?.isVisible = expanded
    }

    /** The side menu's screen tabs; the option master hides them while it is open. */
    fun showTabs(visible: Boolean) = setMenuExpanded(visible)

    /**
     * The option master asks for its "cookie settings" while it is open; no view or screen of the
     * first commit says what they are, so the activity shows nothing for them.
     */
    fun showCookieSettings() {}

    fun hideCookieSettings() {}

    fun showContent() {
        binding.contentContainer?.isVisible = true
    }

    fun hideContent() {
        binding.contentContainer?.isVisible = false
    }

    override fun showMenuItem(item: MenuEntry) = menuAdapter.updateSelection(item)

    override fun hideMenu() = setMenuExpanded(false)

    override fun showProfile(profile: NotificationRequest) {}

    override fun showAccountInfo(accountInfo: EventDetail) {}

    /** A request the server refused: its reason. */
    override fun showQuote(quote: ErrorInfo) {
        DialogManager.instance.createAlert { appendMessage { toMessage(quote) } }
    }

    // MainMenuRouter's deep links (PANEL_ACTION "0".."9"): each callback opens its screen.
    override fun selectItemById(id: Long?) = mainNavigator.showNotifications(id)

    override fun showPriceAlerts() = mainNavigator.showOrders(OrderListTab.FILLED)

    override fun showSettings() = mainNavigator.showOrders(OrderListTab.WORKING)

    override fun closeOverlay() = mainNavigator.showAccountDetails()

    override fun showNews() = mainNavigator.showPositionsAndAssets(null)

    override fun showTrading() = mainNavigator.showWatchlist()

    override fun showCharts() {
        ScreenTracker.currentSymbol?.let { mainNavigator.showChart(it) }
    }

    override fun showSearch() = mainNavigator.showSearch()

    override fun showOrders() = mainNavigator.showOrders(null)

    override fun showPortfolio() = mainNavigator.showPortfolioGrowth()

    override fun showAccount() = mainNavigator.showAccountDetails()

    override fun showWatchlist() = mainNavigator.showWatchlist()
}
