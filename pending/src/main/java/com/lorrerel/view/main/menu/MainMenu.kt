package com.lorrerel.view.main.menu

import android.content.Context
import com.lorrerel.core.menu.items.*
import com.lorrerel.utils.enums.AppType
import com.lorrerel.velocity.R
import com.lorrerel.view.main.MainNavigator

/**
 * The trading UI's menu: the entries of core.menu.items, each opening its screen through the
 * navigator. The side menu lists the visible ones; the account widget offers the same list.
 */
class MainMenu(private val context: Context, private val router: MainNavigator) {

    var items: List<MenuEntry> = build()
        private set

    val investingItems: List<MenuEntry>
        get() = items.filter { it.isVisible }

    fun onMenuItemClick(item: MenuEntry) {
        item.onPress.invoke()
    }

    fun refreshAll() {
        items = build()
    }

    private fun build(): List<MenuEntry> = listOf(
        MenuInvesting { if (it.id == R.id.id_menu_investing) router.switchAppType(AppType.INVESTING_APP) },
        MenuAlerts { router.showAlerts() },
        MenuEventLog { router.showEvents() },
        MenuCancelAllOrders(router),
        MenuCloseAllPositions(router),
        MenuChangePassword { router.showChangePassword() },
        MenuChangeTradePassword { router.showChangeTradePassword() },
        MenuBrokerInfo { router.showBrokerInfo() },
        MenuHelp { router.showHelp() },
        MenuExit { router.logout() }
    )
}
