package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 615.
 */
public final class DepthEntry extends Message {

    public DepthEntry() {
        setMessageType(615);
    }
}
