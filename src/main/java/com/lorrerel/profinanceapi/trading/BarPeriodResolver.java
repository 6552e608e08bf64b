/*
 * Turns a requested chart period code into a base period and a bar count, then reconciles the base
 * period with an AllowedPeriods set. resolveBasePeriod classifies the code and accepts the base
 * period if the set allows it. Otherwise it takes the allowed period selectAllowedPeriod picks and
 * recomputes the bar count by integer division. The result is a BasePeriodExtended holding the
 * allowed flag, base period and bar count.
 */
package com.lorrerel.profinanceapi.trading;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Resolves chart bar periods against the allowed periods.
 */
public final class BarPeriodResolver {
    public static final BarPeriodResolver INSTANCE = new BarPeriodResolver();

    private BarPeriodResolver() {
        // singleton
    }

    /**
     * With no periods it returns basePeriod, and with one it returns that one. Otherwise it sorts
     * ascending and returns the element just before the first one, from index 1 on, that exceeds
     * basePeriod, or the largest when none does. Example: [60, 5, 15] with basePeriod 20 sorts to
     * [5, 15, 60]; 60 is the first above 20, so 15 is returned.
     */
    public final int selectAllowedPeriod(int basePeriod, AllowedPeriods allowedPeriods) {
        Intrinsics.checkNotNullParameter(allowedPeriods, "allowedPeriods");

        ArrayList<Integer> periods = allowedPeriods.getPeriods();
        if (periods.size() == 0) {
            return basePeriod;
        }

        if (periods.size() == 1) {
            Object value = periods.get(0);
            Intrinsics.checkNotNullExpressionValue(value, "periods[0]");
            return ((Number) value).intValue();
        }

        // Sorts the list getPeriods returned in place; the scan below depends on ascending order.
        CollectionsKt.sort((List<Integer>) periods);
        for (int i = 1, n = periods.size(); i < n; i++) {
            Object value = periods.get(i);
            Intrinsics.checkNotNullExpressionValue(value, "periods[i]");
            int period = ((Number) value).intValue();
            if (period > basePeriod) {
                Object prev = periods.get(i - 1);
                Intrinsics.checkNotNullExpressionValue(prev, "periods[i - 1]");
                return ((Number) prev).intValue();
            }
        }

        // At least two periods reach this point, so the size check holds and the largest period is
        // returned.
        return periods.size() > 0 ? CollectionsKt.last((List<Integer>) periods) : basePeriod;
    }

    /**
     * Rules checked in order: negative gives base 0 with |iPeriod| bars; 0 or 2011 gives base 0
     * with one bar; a multiple of 10093 gives base 0 with five bars per multiple; a multiple of
     * 1440, 10080, 525960 or 43200 gives base 1440; anything else gives base 1. Examples: -3 → (0,
     * 3); 20186 → (0, 10); 2880 → (1440, 2); 15 → (1, 15).
     */
    public final BasePeriodExtended resolveBasePeriod(int iPeriod,
                                                      int size,
                                                      int _edge,
                                                      AllowedPeriods allowedPeriods0) {
        // A null set falls back to AllowedPeriods' default set.
        AllowedPeriods allowedPeriods =
                allowedPeriods0 != null ? allowedPeriods0 : AllowedPeriods.Companion.getDefault();

        int basePeriod;
        int barsCount;

        if (iPeriod < 0) {
            basePeriod = 0;
            barsCount = Math.abs(iPeriod);
        } else if (iPeriod == 0 || iPeriod == 2011) {
            basePeriod = 0;
            barsCount = 1;
        } else if (iPeriod % 10093 == 0) {
            basePeriod = 0;
            barsCount = (iPeriod / 10093) * 5;
        } else if (iPeriod % 1440 == 0 ||
                iPeriod % 10080 == 0 ||
                iPeriod % 525960 == 0 ||
                iPeriod % 43200 == 0) {
            basePeriod = 1440;
            barsCount = iPeriod / basePeriod;
        } else {
            basePeriod = 1;
            barsCount = iPeriod / basePeriod;
        }

        if (allowedPeriods.isAllowed(basePeriod)) {
            return new BasePeriodExtended(true, basePeriod, barsCount);
        }

        // Base 0 is never remapped. It counts as allowed only for a multiple of 10093 that the set
        // allows as a whole value, and the bar count is kept.
        if (basePeriod == 0) {
            if (iPeriod % 10093 == 0) {
                return new BasePeriodExtended(allowedPeriods.isAllowed(iPeriod), basePeriod, barsCount);
            }
            return new BasePeriodExtended(false, basePeriod, barsCount);
        }

        // When base 1 or 1440 is not allowed, the chosen allowed period replaces it and the bars
        // are recounted, truncating. Example: iPeriod 15 with periods [5, 60] selects 5, giving 15
        // / 5 = 3 bars and the flag isAllowed(5).
        int selectedPeriod = INSTANCE.selectAllowedPeriod(basePeriod, allowedPeriods);
        // A selected period of 0 keeps the base and bar count, which also avoids dividing by zero.
        if (selectedPeriod != 0) {
            barsCount = iPeriod / selectedPeriod;
            basePeriod = selectedPeriod;
        }

        return new BasePeriodExtended(allowedPeriods.isAllowed(selectedPeriod), basePeriod, barsCount);
    }

    /**
     * 2880 gives true, 20186 (a multiple of 10093) gives false, and 60 gives false.
     */
    public final boolean isDailyOrHigher(int iPeriod) {
        return iPeriod >= 1440 && iPeriod % 10093 != 0;
    }

    /**
     * Every base period other than 0 and 1, including 1440 and negatives, maps to 4.
     */
    public final short toStorageCode(int basePeriod) {
        // 1 -> 0, 0 -> 8, else 4
        short code = 4;
        if (basePeriod == 0) code = (short) 8;
        else if (basePeriod == 1) code = (short) 0;
        return code;
    }

    /**
     * Data class emulation (Kotlin "data class BasePeriodExtended(...)")
     */
    public static final class BasePeriodExtended {
        /**
         * allowed has no getter; only equals, hashCode and toString read it.
         */
        private boolean allowed;
        private int basePeriod;
        private int barsCount;

        public BasePeriodExtended(boolean allowed, int basePeriod, int barsCount) {
            this.allowed = allowed;
            this.basePeriod = basePeriod;
            this.barsCount = barsCount;
        }

        public final int getBasePeriod() {
            return basePeriod;
        }

        public final int getBarsCount() {
            return barsCount;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof BasePeriodExtended)) return false;
            BasePeriodExtended that = (BasePeriodExtended) other;
            return this.allowed == that.allowed &&
                    this.basePeriod == that.basePeriod &&
                    this.barsCount == that.barsCount;
        }

        @Override
        public int hashCode() {
            int result = allowed ? 1 : 0;
            result = 31 * result + Integer.hashCode(basePeriod);
            result = 31 * result + Integer.hashCode(barsCount);
            return result;
        }

        @Override
        public String toString() {
            return "BasePeriodExtended(allowed=" + allowed +
                    ", basePeriod=" + basePeriod +
                    ", barsCount=" + barsCount + ")";
        }
    }
}
