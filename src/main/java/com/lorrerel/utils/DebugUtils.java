package com.lorrerel.utils;

/**
 * Debug helpers. raiseTestError throws on purpose: the add-server dialog's test button calls it to
 * try the error report (the dialog shows and logs what it throws).
 */
public final class DebugUtils {
    public static final DebugUtils INSTANCE = new DebugUtils();

    private DebugUtils() {
    }

    public final void raiseTestError() {
        throw new IllegalStateException("Test error");
    }
}
