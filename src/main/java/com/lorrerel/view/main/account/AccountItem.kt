package com.lorrerel.view.main.account

import com.lorrerel.profinanceapi.trading.Account

/** An account of the account chooser: the current one is selected; linked while its values are hidden. */
data class AccountItem(val account: Account, val isSelected: Boolean, val isLinked: Boolean)
