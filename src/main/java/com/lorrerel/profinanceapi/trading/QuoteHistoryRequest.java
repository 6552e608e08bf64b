/*
 * Collects the inputs of one quote-history request as mutable fields with setters and getters:
 * symbol, time range, time frame, cache and reload switches, account and request id. toString
 * prints these fields on a single line.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;

public final class QuoteHistoryRequest {
    /**
     * symbolID and timeFrameInfo start null and their setters accept null, so readers must check
     * them.
     */
    private SymbolId symbolID;
    private long fromTime;
    private long toTime;
    private boolean forceReload;
    private boolean useCache;
    private TimeFrameInfo timeFrameInfo;
    private String userID;
    private long requestId;
    /**
     * accountID stays -1 until setAccountID is called, so a request without an account shows
     * accountID: -1.
     */
    private int accountID = -1;
    private boolean useDefaltInstrumentHistoryType;

    public final long getRequestId() {
        return this.requestId;
    }

    public final void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    /**
     * The request id is a long here, while QuoteHistoryParam keeps its id as an int.
     */
    public final void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public final void setSymbolID(SymbolId symbolId) {
        this.symbolID = symbolId;
    }

    public final void setTimeFrameInfo(TimeFrameInfo timeFrameInfo) {
        this.timeFrameInfo = timeFrameInfo;
    }

    public final void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public final SymbolId getSymbolID() {
        return this.symbolID;
    }

    public final void setUseDefaltInstrumentHistoryType(boolean useDefault) {
        this.useDefaltInstrumentHistoryType = useDefault;
    }

    public final void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public final long getFromTime() {
        return this.fromTime;
    }

    public final void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public final void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public final long getToTime() {
        return this.toTime;
    }

    public final boolean getForceReload() {
        return this.forceReload;
    }

    public final TimeFrameInfo getTimeFrameInfo() {
        return this.timeFrameInfo;
    }

    public final int getAccountID() {
        return this.accountID;
    }

    public final boolean isUseCache() {
        return this.useCache;
    }

    /**
     * Fields are joined by string concatenation, so null fields print as "null" instead of
     * throwing.
     */
    public String toString() {
        return "symbolID: " + this.symbolID + " fromTime: " + this.fromTime + " toTime: " + this.toTime + " forceReload: " + this.forceReload + "  useDefaltInstrumentHistoryType: " + this.useDefaltInstrumentHistoryType + " timeFrameInfo: " + this.timeFrameInfo + " accountID: " + this.accountID + " userID: " + this.userID;
    }
}
