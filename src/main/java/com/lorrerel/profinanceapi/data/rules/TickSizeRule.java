package com.lorrerel.profinanceapi.data.rules;

import java.math.BigDecimal;

/**
 * TickSizeRule: the price step that holds at a price (the point size of its tick group).
 */
public final class TickSizeRule {
    private final BigDecimal tickSize;

    public TickSizeRule(BigDecimal tickSize) {
        this.tickSize = tickSize;
    }

    public final BigDecimal getTickSize() {
        return tickSize;
    }
}
