/*
 * Sends an index and symbol id to the account service only when the data cache's instrument map
 * has an entry for that index; onBefore runs just before sending, and never when skipped.
 */
package com.lorrerel.investing.ui.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.lorrerel.profinanceapi.ServerApi;

public final class SymbolActionHandler {
    public final void performIfPresent(
            int index,
            long symbolId,
            Function0<Unit> onBefore) {
        if (ServerApi.Instance.getRepositoryManager().getDataCache().getInstrumentMap().get(index) == null) {
            return;
        }

        onBefore.invoke();
        ServerApi.Instance.getAccountService().sendIdAndValue(
                index,
                symbolId);
    }
}
