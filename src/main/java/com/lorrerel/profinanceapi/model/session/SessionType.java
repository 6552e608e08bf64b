package com.lorrerel.profinanceapi.model.session;

/**
 * The trading session a history bar falls in. Bars without session data are NONE and count as
 * the main session.
 */
public enum SessionType {
    NONE,
    MAIN,
    EXTENDED,
    OUT_OF_SESSION;

    public final boolean isMainType() {
        return this == NONE || this == MAIN;
    }

    public final boolean outOfSession() {
        return this == OUT_OF_SESSION;
    }
}
