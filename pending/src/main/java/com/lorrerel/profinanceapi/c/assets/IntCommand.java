package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 629.
 */
public final class IntCommand extends Message {

    public IntCommand() {
        setMessageType(629);
    }
}
