package com.lorrerel.profinanceapi.b.format;

/**
 * OrderStatus2.
 */
public enum OrderStatus2 {
    STATUS_ACCEPTED,
    STATUS_NONE,
    STATUS_PENDING_CANCEL,
    STATUS_PENDING_EXECUTION,
    STATUS_PENDING_NEW,
    STATUS_PENDING_REPLACE,
    STATUS_FILLED,
    STATUS_NEW,
    STATUS_PART_FILLED,
    STATUS_REFUSED,
    STATUS_REMOVED;
}
