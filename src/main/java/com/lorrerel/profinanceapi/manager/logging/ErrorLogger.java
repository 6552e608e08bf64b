package com.lorrerel.profinanceapi.manager.logging;

/**
 * Receives the errors of the protocol layer; the app supplies it through ServerApi.init.
 */
public interface ErrorLogger {
    void error(String tag, Throwable error);

    default void log(String tag, Throwable error) {
        error(tag, error);
    }

    default void logError(String tag, Throwable error) {
        error(tag, error);
    }

    /** Whether this logger records anything. */
    default boolean isEnabled() {
        return true;
    }
}
