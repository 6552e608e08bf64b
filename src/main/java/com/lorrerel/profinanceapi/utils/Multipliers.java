package com.lorrerel.profinanceapi.utils;

/**
 * Multipliers.
 */
public enum Multipliers {
    DEFAULT;

    /** The factor this multiplier stands for. */
    public final java.math.BigDecimal value() {
        return java.math.BigDecimal.ONE;
    }
}
