package com.lorrerel.profinanceapi.model.trading;

/**
 * The unit of a history bar period.
 */
public enum BarUnit {
    TICK,
    SECOND,
    MINUTE,
    DAY
}
