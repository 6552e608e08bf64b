package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 605.
 */
public final class BoundEntry extends Message {

    public BoundEntry() {
        setMessageType(605);
    }
}
