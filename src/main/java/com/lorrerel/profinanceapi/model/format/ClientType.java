/*
 * Names the client platform, keyed by its ordinal.
 */
package com.lorrerel.profinanceapi.model.format;

/**
 * ClientType.
 */
public enum ClientType {
    ANDROID;

    /**
     * ANDROID, the first constant, has key 0.
     */
    public final int getKey$ProfinanceApi_release() {
        return ordinal();
    }
}
