package com.lorrerel.profinanceapi.manager.logging;

/**
 * The logger used until the app supplies one: it records nothing.
 */
public final class SilentErrorLogger implements ErrorLogger {
    @Override
    public void error(String tag, Throwable error) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
