package com.lorrerel.profinanceapi.model.events;

/**
 * A change of the connection's state, with what it carries: the error code of a lost connection,
 * the logon reply that asks for verification.
 */
public final class ConnectionEvent {
    private final ConnectionState state;
    private final Object error;

    public ConnectionEvent(ConnectionState state) {
        this(state, null);
    }

    public ConnectionEvent(ConnectionState state, Object error) {
        this.state = state;
        this.error = error;
    }

    public final ConnectionState getState() {
        return state;
    }

    public final Object getError() {
        return error;
    }
}
