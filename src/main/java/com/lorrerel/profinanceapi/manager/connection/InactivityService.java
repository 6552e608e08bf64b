package com.lorrerel.profinanceapi.manager.connection;

/**
 * The session's inactivity logout: running unless the user turned it off (after the risk
 * disclaimer). The screens time the inactivity and ask the user; this holds whether they may.
 */
public final class InactivityService {
    private volatile boolean running = true;

    public final void start() {
        running = true;
    }

    public final void stop() {
        running = false;
    }
}
