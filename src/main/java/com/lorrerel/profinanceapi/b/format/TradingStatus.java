/*
 * Lists trading statuses. isClosed and isSuspended each test for exactly one constant, so
 * LIQUIDATION_ONLY and the other statuses count as neither.
 */
package com.lorrerel.profinanceapi.b.format;

public enum TradingStatus {
    ACTIVE,
    CLOSED,
    SUSPEND,
    DISABLED_BY_RISK_RULES,
    FINRA_DAY_TRADE_PATTERN,
    LIQUIDATION_ONLY;

    public final boolean isClosed() {
        return this == CLOSED;
    }

    public final boolean isSuspended() {
        return this == SUSPEND;
    }
}
