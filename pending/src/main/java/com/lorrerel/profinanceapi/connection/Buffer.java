package com.lorrerel.profinanceapi.connection;

/**
 * Buffer.
 */
public final class Buffer {

    private boolean loaded;

    public final boolean isLoaded() {
        return loaded;
    }
}
