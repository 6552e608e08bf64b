/*
 * Six portfolio metrics, stored by name rather than by ordinal. Companion.fromName turns a stored
 * name back into its constant, or null when nothing matches.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * LegKey: the portfolio metrics, stored by name.
 */
public enum LegKey {
    INVESTED_AMOUNT,
    PORTFOLIO_BALANCE,
    HOLDING_PERIOD_RATE_OF_RETURN,
    MAX_DRAWDOWN,
    BEST_MONTH,
    WORST_MONTH;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final LegKey fromName(String name) {
            for (LegKey value : values()) {
                // The match is exact and case-sensitive, so "max_drawdown" finds nothing. A null
                // name never equals any constant's name, so it also falls through to null.
                if (value.name().equals(name)) {
                    return value;
                }
            }
            return null;
        }
    }
}
