package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Position;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * Closes positions: each close goes out as the closing order the order builder makes of the
 * position (opposite side, at market), for the amount asked or the whole quantity.
 */
public final class PositionManager {

    /** The account the session trades on, or null before logon. */
    public final com.lorrerel.profinanceapi.trading.Account getCurrentAccount() {
        return ServerApi.Instance.getRepositoryManager().getAccountData().getCurrent();
    }

    /** Closes this amount of the position (null: all of it). */
    public final void closePosition(Position position, BigDecimal amount) {
        position.setCloseAmount(amount);
        ServerApi.Instance.getAccountService().sendPositionsGroup(Collections.singletonList(position), position.getClientPanel());
    }

    /** Closes each position whole, one closing order each. */
    public final void closePositions(List<Position> positions) {
        for (Position position : positions) {
            closePosition(position, null);
        }
    }

    /**
     * A symbol search on the server (SymbolLookupService.lookup): the answer comes as an
     * InstrumentListEvent under the request id (symbolsId); symbolsName filters by asset name.
     */
    public final void requestSymbols(String searchPattern, List<?> instrumentType2s, List<String> instruments,
            com.lorrerel.profinanceapi.b.format.UnfixType searchScope, Integer symbolsId, String symbolsName) {
        com.lorrerel.profinanceapi.ServerApi.Instance.getRepositoryManager().getSymbolLookupService()
                .lookup(searchPattern, instrumentType2s, instruments, searchScope, symbolsId, symbolsName);
    }
}
