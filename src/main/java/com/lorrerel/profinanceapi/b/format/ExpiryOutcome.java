/*
 * Plain two-value enum, EXERCISED or CANCELLED, with no fields or lookups.
 */
package com.lorrerel.profinanceapi.b.format;

public enum ExpiryOutcome {
    EXERCISED,
    CANCELLED;
}
