package com.lorrerel.profinanceapi.core.repository;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.UnfixType;

import java.util.List;

/**
 * Asks the server for the instruments matching a search. The answer comes back as an
 * InstrumentListEvent under the request id; without a connection, or when the instrument manager
 * sends nothing (the same search answered already, a demo account), the caller searches its cache alone.
 */
public final class SymbolLookupService {

    /** True when the request went out and an answer is to be awaited. */
    public final boolean lookup(String mask, List<?> instrumentTypes, List<String> exchanges, UnfixType unfixType,
            int requestId, String filter) {
        if (!ServerApi.Instance.getConnectionManager().isConnected()) {
            return false;
        }
        // The instrument manager records the request under its id, so that the answer finds it.
        return ServerApi.Instance.getExecutor().getInstrumentManager().subscribeInstruments(mask, (List) instrumentTypes, exchanges, unfixType, requestId, filter);
    }
}
