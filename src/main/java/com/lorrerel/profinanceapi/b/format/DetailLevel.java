/*
 * Plain enum of four detail levels with no fields or lookups.
 */
package com.lorrerel.profinanceapi.b.format;

public enum DetailLevel {
    SIMPLE_OR_NONE,
    SIMPLE,
    FULL,
    NONE;
}
