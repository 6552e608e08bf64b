/*
 * Holds an optional lower and upper bound as nullable Doubles, together with a list of Quote
 * levels.
 */
package com.lorrerel.profinanceapi.trading;

import java.util.ArrayList;
import java.util.List;

public final class PriceRange {
    private Double lower;

    public final Double getLower() {
        return this.lower;
    }

    public final void setLower(Double d) {
        this.lower = d;
    }

    private Double upper;

    public final Double getUpper() {
        return this.upper;
    }

    public final void setUpper(Double d) {
        this.upper = d;
    }

    /**
     * Created once and handed out as the live list, so callers add and clear levels through
     * getLevels.
     */
    private final List<com.lorrerel.profinanceapi.trading.Quote> levels = new ArrayList();

    public final List<com.lorrerel.profinanceapi.trading.Quote> getLevels() {
        return this.levels;
    }
}
