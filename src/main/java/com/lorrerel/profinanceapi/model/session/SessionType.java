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

    public static final Companion Companion = new Companion();

    /** The key of the session type (its ordinal), as a schedule's session entry carries it. */
    public final int getKey() {
        return ordinal();
    }

    public final boolean isMainType() {
        return this == NONE || this == MAIN;
    }

    public final boolean outOfSession() {
        return this == OUT_OF_SESSION;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The session type of a key; NONE for an unknown one. */
        public final SessionType fromKey(int key) {
            SessionType[] types = values();
            return key >= 0 && key < types.length ? types[key] : NONE;
        }
    }
}
