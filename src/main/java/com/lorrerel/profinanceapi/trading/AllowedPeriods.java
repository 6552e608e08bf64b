package com.lorrerel.profinanceapi.trading;

import java.util.ArrayList;

/**
 * AllowedPeriods.
 */
public final class AllowedPeriods {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The default set: no restriction, every period allowed. */
        public final AllowedPeriods getDefault() {
            return new AllowedPeriods();
        }
    }

    private ArrayList<Integer> periods = new ArrayList<>();

    /** Whether bars of this period may be asked for; an empty set allows every period. */
    public final boolean isAllowed(int period) {
        return periods.isEmpty() || periods.contains(period);
    }

    public final ArrayList<Integer> getPeriods() {
        return periods;
    }
}
