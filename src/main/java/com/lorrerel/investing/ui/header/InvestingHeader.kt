package com.lorrerel.investing.ui.header

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.utils.extension.ContextUtilsKt
import com.lorrerel.velocity.R
import com.lorrerel.view.main.MainMenuCallbacks

/**
 * Presenter of the investing header (InvestingHeaderFragment), shared by the investing screens.
 * The middle shows a symbol, else the title a screen set, else on a root screen the account name.
 * Screens set the title and the right button; the fragment reports back-stack changes and taps.
 */
class InvestingHeader : BasePresenter<HeaderButtonView>() {

    /** The title the current screen set; an empty title lets a root screen show the account name. */
    var title: String = ""
        set(value) {
            field = value
            titleScreen = buildingPage() ?: shownScreen()
            render()
        }

    /**
     * The screen shown when the title was set, or the page of it (the portfolio's pager) whose view was being built then,
     * maybe ahead of its turn: a title is that screen's or page's, not the next one's that sets none.
     */
    private var titleScreen: Any? = null

    private var right: InvestingHeaderButton? = null
    private var right2: InvestingHeaderButton? = null
    private var left: InvestingHeaderButton? = null
    private var left2: InvestingHeaderButton? = null
    private var symbol: SymbolInfo? = null
    private var isRootScreen = true

    val rightButton: InvestingHeaderButton?
        get() = right

    @JvmName("updateTitle")
    fun setTitle(title: String) {
        this.title = title
    }

    fun setRightButton(button: InvestingHeaderButton?) {
        right = button
        render()
    }

    /** Shows the symbol instead of the title; null goes back to the title. */
    fun updateHeader(symbol: SymbolInfo?) {
        this.symbol = symbol
        render()
    }

    fun refresh() = render()

    fun onViewReady() = render()

    fun onResume() = render()

    fun onPause() {}

    fun onRootScreenOpened() {
        isRootScreen = true
    }

    fun onInnerScreenOpened() {
        isRootScreen = false
    }

    /** A root screen shows no symbol: one an inner screen showed (the order entry's) goes. */
    fun refreshRootHeader() = updateHeader(null)

    fun onLeftButtonClick() {
        left?.onPress?.invoke()
    }

    fun onLeftButton2Click() {
        left2?.onPress?.invoke()
    }

    fun onRightButtonClick() {
        right?.onPress?.invoke()
    }

    fun onRightButton2Click() {
        right2?.onPress?.invoke()
    }

    /** The account name on a root screen opens the account page, as the menu's account entry does. */
    fun onAccountClick() {
        (view?.viewActivity as? MainMenuCallbacks)?.showAccount()
    }

    /** Anonymous ("explore") sessions get a link to open a real account: the registration page (the resource's URL, else the branding's). */
    fun onExploreNowClick() {
        val context = view?.viewContext ?: return
        val url = ResourceStrings.instance.getString(R.string.registration_url)
        ContextUtilsKt.openUrl(context, url.ifBlank { ServerApi.Instance.executor.branding.registrationUrl ?: "" }, null)
    }

    private fun shownScreen() = view?.viewActivity?.supportFragmentManager?.findFragmentById(InvestingRouter.getMainContainerId())

    /** A page of the shown screen whose view is being built (made, its own lifecycle not yet begun). */
    private fun buildingPage() = shownScreen()?.childFragmentManager?.fragments?.firstOrNull {
        it.view != null && it.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.INITIALIZED
    }

    /** A page's title stands while the page is the one shown (resumed; the pager resumes only that one). */
    private fun isShown(screen: Any?) = screen === shownScreen() ||
            screen is Fragment && screen.parentFragment === shownScreen() && screen.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    private fun render() {
        val view = view ?: return
        val shownSymbol = symbol
        val title = if (isShown(titleScreen)) title else ""
        val accountName = ServerApi.Instance.executor.buffer.account?.name
        when {
            shownSymbol != null -> view.showSymbol(shownSymbol)
            title.isEmpty() && isRootScreen && accountName != null -> view.showMessage(accountName)
            else -> view.showTitle(title)
        }
        showButton(left, { view.updateButton(it) }, { view.setBlocked(it) })
        showButton(left2, { view.enableButton(it) }, { view.setVisible(it) })
        showButton(right, { view.showButton(it) }, { view.setLoading(it) })
        showButton(right2, { view.hideButton(it) }, { view.setRightButton2Visible(it) })
        view.setBadgeCount(left?.budgetCount?.invoke() ?: 0)
        view.setSelection(left2?.budgetCount?.invoke() ?: 0)
    }

    private fun showButton(button: InvestingHeaderButton?, show: (InvestingHeaderButton) -> Unit, setVisible: (Boolean) -> Unit) {
        val visible = button != null && button.visible.invoke()
        if (button != null && visible) {
            show(button)
        }
        setVisible(visible)
    }
}
