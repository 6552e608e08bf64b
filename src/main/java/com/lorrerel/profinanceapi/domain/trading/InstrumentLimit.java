package com.lorrerel.profinanceapi.domain.trading;

import java.util.ArrayList;
import java.util.List;

/**
 * An account's volume limit for one instrument type (its AssetClass code).
 */
public final class InstrumentLimit {
    private final int type;
    private final double limit;

    public InstrumentLimit(int type, double limit) {
        this.type = type;
        this.limit = limit;
    }

    public final int type() {
        return type;
    }

    public final double limit() {
        return limit;
    }

    /** An account's limits (Account.limitInfo): the instrument type limits among them. */
    public static final class Info {
        private final Items instrumentLimits = new Items();

        public final Items instrumentLimits() {
            return instrumentLimits;
        }
    }

    /** The instrument type limits, one per type. */
    public static final class Items {
        private final List<InstrumentLimit> items = new ArrayList<>();

        public final List<InstrumentLimit> items() {
            return items;
        }
    }
}
