/*
 * Immutable pair of a return percent and a long date, compared by value.
 */
package com.lorrerel.profinanceapi.trading;

import kotlin.jvm.internal.Intrinsics;

final public class PerformanceReturn {

    private final double percent;
    private final long date;

    public PerformanceReturn(double percent, long date) {
        this.percent = percent;
        this.date = date;
    }

    public final double getPercent() {
        return this.percent;
    }

    public final long getDate() {
        return this.date;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PerformanceReturn)) {
            return false;
        } else {
            PerformanceReturn that = (PerformanceReturn) other;
            // Compares percent through boxed Double equality, so NaN equals NaN and 0.0 differs
            // from -0.0, which keeps equals consistent with Double.hashCode below.
            return !Intrinsics.areEqual((Object) Double.valueOf(this.percent), (Object) Double.valueOf(that.percent)) ? false : this.date == that.date;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as percent hash * 31 + date hash, so both fields affect the
        // result.
        return Double.hashCode(this.percent) * 31 + Long.hashCode(this.date);
    }

    @Override
    public String toString() {
        return "PortfolioPerformanceReturnData(percent=" + this.percent + ", date=" + this.date + ")";
    }
}
