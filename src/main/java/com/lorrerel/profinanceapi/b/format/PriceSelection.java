/*
 * Plain two-value enum, WORST or BEST, with no fields or lookups.
 */
package com.lorrerel.profinanceapi.b.format;

public enum PriceSelection {
    WORST,
    BEST;
}
