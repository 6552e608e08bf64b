/*
 * Describes one quote-history query: symbol, time range, request id, period, bar type, mode, limit
 * and sort order, all fixed at construction. equals and hashCode cover exactly those nine fields,
 * so equal queries share map and set slots. offset stays mutable and is left out of both. The
 * alias getters at the end return the same fields under other names.
 */
package com.lorrerel.profinanceapi.trading;

import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.SortOrder;

public final class QuoteHistoryParam {
    private final byte bartype;
    private final SymbolId symbolID;
    private final long startTime;
    private final long endTime;
    private final int uniId;
    private final short period;
    private final int mode;
    private final int limit;
    private final SortOrder sortOrder;

    /**
     * symbolID and sortOrder must be non-null, and the checks throw before any field is assigned.
     */
    public QuoteHistoryParam(SymbolId symbolID, long startTime, long endTime, int uniId, short period, byte bartype, int mode, int limit, SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        Intrinsics.checkNotNullParameter(sortOrder, "sortOrder");
        this.symbolID = symbolID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.uniId = uniId;
        this.period = period;
        this.bartype = bartype;
        this.mode = mode;
        this.limit = limit;
        this.sortOrder = sortOrder;
    }

    public final SymbolId getSymbolID() {
        return this.symbolID;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final int getUniId() {
        return this.uniId;
    }

    public final short getPeriod() {
        return this.period;
    }

    public final byte getBartype() {
        return this.bartype;
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final SortOrder getSortOrder() {
        return this.sortOrder;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuoteHistoryParam)) {
            return false;
        }
        QuoteHistoryParam quoteHistoryParam = (QuoteHistoryParam) obj;
        // sortOrder is compared with != because it is an enum-like value read through identity,
        // while symbolID goes through areEqual, which handles equals on the id.
        if (!Intrinsics.areEqual(this.symbolID, quoteHistoryParam.symbolID) || this.startTime != quoteHistoryParam.startTime || this.endTime != quoteHistoryParam.endTime || this.uniId != quoteHistoryParam.uniId || this.period != quoteHistoryParam.period || this.bartype != quoteHistoryParam.bartype || this.mode != quoteHistoryParam.mode || this.limit != quoteHistoryParam.limit || this.sortOrder != quoteHistoryParam.sortOrder) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // This folds the nine fields in constructor order, multiplying by 31 at each step. Any
        // field added to equals must be added here too, or equal objects could hash to different
        // buckets.
        return (((((((((((((((this.symbolID.hashCode() * 31) + Long.hashCode(this.startTime)) * 31) + Long.hashCode(this.endTime)) * 31) + Integer.hashCode(this.uniId)) * 31) + Short.hashCode(this.period)) * 31) + Byte.hashCode(this.bartype)) * 31) + Integer.hashCode(this.mode)) * 31) + Integer.hashCode(this.limit)) * 31) + this.sortOrder.hashCode();
    }

    public String toString() {
        return "QuoteHistoryParam(symbolID=" + this.symbolID + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", uniId=" + this.uniId + ", period=" + ((int) this.period) + ", bartype=" + ((int) this.bartype) + ", mode=" + this.mode + ", limit=" + this.limit + ", sortOrder=" + this.sortOrder + ")";
    }

    /**
     * offset is not part of equals, hashCode or toString. Two params that differ only in offset
     * are equal, and changing offset on a map key does not move it.
     */
    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /** The symbol asked for. */
    public final SymbolId getSymbol() {
        return this.symbolID;
    }

    public final byte getBarType() {
        return this.bartype;
    }

    /** The id the reply is matched by. */
    public final int getRequestId() {
        // This returns the same value as getUniId.
        return this.uniId;
    }
}
