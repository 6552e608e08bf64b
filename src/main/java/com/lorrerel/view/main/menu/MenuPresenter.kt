package com.lorrerel.view.main.menu

import com.lorrerel.core.menu.items.MenuEntry
import com.lorrerel.view.main.MainNavigator

/**
 * The side menu's selection: a tap on an entry selects it and runs it; the watchlist is the
 * screen the trading UI opens with.
 */
class MenuPresenter(private val router: MainNavigator) {

    var selected: MenuEntry? = null
        private set

    fun select(item: MenuEntry) {
        selected = item
        when (item) {
            is MenuEntry.ActionEntry -> item.onPress.invoke()
            is MenuEntry.LinkEntry -> item.onPress.invoke()
            else -> {}
        }
    }

    fun selectDefault() {
        selected = null
        router.showWatchlist()
    }
}
