/*
 * Two contract kinds, with no codes or methods beyond the enum defaults.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * Contract.
 */
public enum Contract {
    MARK_TO_MARKET,
    PREMIUM;
}
