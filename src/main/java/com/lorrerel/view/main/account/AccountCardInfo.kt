package com.lorrerel.view.main.account

import com.lorrerel.core.cells.InfoRow

/**
 * The card above the account details: projected balance, open net P/L and available funds, and
 * the account's P/L percentage with its sign (1, 0 or -1).
 */
data class AccountCardInfo(
    val pendingCash: InfoRow,
    val openPnL: InfoRow,
    val availableCash: InfoRow,
    val changePercent: String,
    val changeSign: Int,
)
