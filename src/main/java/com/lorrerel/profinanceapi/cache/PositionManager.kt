package com.lorrerel.profinanceapi.cache

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.ClientPanel
import com.lorrerel.profinanceapi.b.format.ExpiryOutcome
import com.lorrerel.profinanceapi.b.format.UnfixType
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.Position
import java.math.BigDecimal

/**
 * Closes positions: each close goes out as the closing order the order builder makes of the
 * position (opposite side, at market), for the amount asked or the whole quantity. It also sends
 * the symbol searches of the asset screens.
 */
class PositionManager {

    /** The account the session trades on, or null before logon. */
    val currentAccount: Account?
        get() = ServerApi.Instance.repositoryManager.accountData.current

    /** Closes this amount of the position (null: all of it). */
    fun closePosition(position: Position, amount: BigDecimal?) {
        position.closeAmount = amount
        ServerApi.Instance.accountService.sendPositionsGroup(listOf(position), position.clientPanel)
    }

    /** Closes each position whole, one closing order each. */
    fun closePositions(positions: List<Position>) {
        for (position in positions) {
            closePosition(position, null)
        }
    }

    /** Closes each position whole, each sent under this client panel. */
    fun closePositions(positions: List<Position>, clientPanel: ClientPanel) {
        positions.forEach { it.setClientPanel(clientPanel) }
        closePositions(positions)
    }

    /** Asks for the position's exercise (EXERCISED), or takes the request back (CANCELLED). */
    fun registerPosition(position: Position, expiryOutcome: ExpiryOutcome) {
        ServerApi.Instance.accountService.sendPositionExercise(position, expiryOutcome)
    }

    /**
     * A symbol search on the server (SymbolLookupService.lookup): the answer comes as an
     * InstrumentListEvent under the request id (symbolsId); symbolsName filters by asset name.
     */
    fun requestSymbols(searchPattern: String, instrumentType2s: List<*>, instruments: List<String>,
                       searchScope: UnfixType, symbolsId: Int, symbolsName: String?) {
        ServerApi.Instance.repositoryManager.symbolLookupService
            .lookup(searchPattern, instrumentType2s, instruments, searchScope, symbolsId, symbolsName)
    }
}
