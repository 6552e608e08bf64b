package com.lorrerel.view.main.account

import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.symbolinfo.AccountSection

/** A row of the account details list: a section's header, or one figure of the account. */
sealed class AccountListItem {

    data class GroupHeaderItem(val group: AccountSection, val isCollapsed: Boolean) : AccountListItem()

    data class AccountCardItem(val row: OrderField) : AccountListItem()
}
