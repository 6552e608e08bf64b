package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * HistoryManager: the session's trade history; after logon it is cleared and asked for again (the
 * trades of the last day, up to now).
 */
public final class HistoryManager extends CopyOnWriteArrayList<Trade> {
    private static final long DAY = 24L * 60L * 60L * 1000L;

    public final void requestHistory() {
        long now = System.currentTimeMillis();
        ServerApi.Instance.getAccountService().sendRequestWithRange(SequenceCounter.Companion.nextId(), now - DAY, now);
    }
}
