package com.lorrerel.profinanceapi.b.format;

/**
 * Order in which history bars are returned.
 */
public enum SortOrder {
    ASCENDING,
    DESCENDING
}
