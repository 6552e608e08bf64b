/*
 * Ordinals 0 to 3 are passed straight in as java.text.DateFormat styles, so the declaration order
 * matters.
 */
package com.lorrerel.utils.extension;

public enum DateStyle {
    FULL,
    LONG,
    MEDIUM,
    SHORT
}
