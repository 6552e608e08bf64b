/*
 * Pairs a request id with the dividend records answering it; both fields are set once by the
 * constructor.
 */
package com.lorrerel.profinanceapi.client.events;

import com.lorrerel.profinanceapi.trading.DividendRecord;
import java.util.List;

/**
 * PositionsEvent: the dividends of a request arrived.
 */
public final class PositionsEvent {
    private final Integer requestId;
    private final List<DividendRecord> dividends;

    /**
     * Stores the list as passed, without copying it.
     */
    public PositionsEvent(Integer requestId, List<DividendRecord> dividends) {
        this.requestId = requestId;
        this.dividends = dividends;
    }

    public final Integer getRequestId() {
        return requestId;
    }

    public final List<DividendRecord> getDividends() {
        return dividends;
    }
}
