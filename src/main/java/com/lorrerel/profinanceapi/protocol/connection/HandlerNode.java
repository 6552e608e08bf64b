package com.lorrerel.profinanceapi.protocol.connection;

import com.lorrerel.profinanceapi.protocol.handler.DataHandler;

/**
 * A node requests can be routed to: its id and the handler of its connection.
 */
public class HandlerNode {
    private final int id;
    private final DataHandler handler;
    private volatile boolean active;

    public HandlerNode(int id, DataHandler handler) {
        this.id = id;
        this.handler = handler;
    }

    public final int getId() {
        return id;
    }

    public final DataHandler getHandler() {
        return handler;
    }

    public final DataHandler getDataHandler() {
        return handler;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
