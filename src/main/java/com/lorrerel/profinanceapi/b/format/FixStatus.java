/*
 * Five fix statuses, NOT_FIXED first, with no codes or methods beyond the enum defaults.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * FixStatus.
 */
public enum FixStatus {
    NOT_FIXED,
    ASK,
    BID,
    BID_ASK,
    LIMEN;
}
