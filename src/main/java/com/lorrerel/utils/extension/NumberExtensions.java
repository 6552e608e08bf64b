/*
 * Converts a possibly null Number to a primitive double for Java callers.
 */
package com.lorrerel.utils.extension;

/**
 * Number helpers called from Java.
 */
public final class NumberExtensions {
    private NumberExtensions() {
    }

    public static double toDouble(Number value) {
        // Null gives 0.0 instead of throwing.
        return value == null ? 0.0d : value.doubleValue();
    }
}
