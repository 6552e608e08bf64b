package com.lorrerel.utils.enums;

/**
 * How an amount is given: as a fixed value or as a percentage (of the balance, of a fixed value,
 * or of the funding rate).
 */
public enum ValueUnit {
    PERCENT,
    FIXED,
    FIXED_PERCENT,
    PERCENT_FROM_FUNDING_RATE
}
