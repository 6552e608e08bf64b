/*
 * Immutable value that holds a required instrument, an optional ranking type and an optional
 * watchlist flag, with equality and hashing that cover all three fields.
 */
package com.lorrerel.core.cells;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.trading.Instrument;

public final class AlgorithmItem {
    private final Instrument algorithmInfo;
    private final RankingType algorithmSubType;
    private final Boolean isInWatchlist;

    /**
     * A null algorithmInfo throws here, while algorithmSubType and isInWatchlist may be null; null
     * is stored as given, not replaced with a default.
     */
    public AlgorithmItem(RankingType algorithmSubType, Instrument algorithmInfo, Boolean isInWatchlist) {
        Intrinsics.checkNotNullParameter(algorithmInfo, "algorithmInfo");
        this.algorithmSubType = algorithmSubType;
        this.algorithmInfo = algorithmInfo;
        this.isInWatchlist = isInWatchlist;
    }

    public final Instrument getAlgorithmInfo() {
        return this.algorithmInfo;
    }

    public final RankingType getAlgorithmSubType() {
        return this.algorithmSubType;
    }

    public final Boolean isInWatchlist() {
        return this.isInWatchlist;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlgorithmItem)) {
            return false;
        }
        AlgorithmItem algorithmItem = (AlgorithmItem) other;
        // The enum field is compared by identity, which is enough for enum constants, and the two
        // areEqual checks treat two nulls as equal.
        return this.algorithmSubType == algorithmItem.algorithmSubType && Intrinsics.areEqual((Object) this.algorithmInfo, (Object) algorithmItem.algorithmInfo) && Intrinsics.areEqual((Object) this.isInWatchlist, (Object) algorithmItem.isInWatchlist);
    }

    @Override
    public int hashCode() {
        RankingType rankingType = this.algorithmSubType;
        // A null subtype or watchlist flag hashes as 0, so hashing never fails on null, and the
        // multiply-by-31 steps make the order of the fields matter.
        int hashCode = (((rankingType == null ? 0 : rankingType.hashCode()) * 31) + this.algorithmInfo.hashCode()) * 31;
        Boolean bool = this.isInWatchlist;
        return hashCode + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AlgorithmItem(algorithmSubType=" + this.algorithmSubType + ", algorithmInfo=" + this.algorithmInfo + ", isInWatchlist=" + this.isInWatchlist + ')';
    }
}
